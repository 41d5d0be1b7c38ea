package views

import android.view.View
import android.widget.TextView

/** Shows [text] in the view, or hides the view when the text is null or empty. */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
