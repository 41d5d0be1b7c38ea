package textutils

import android.widget.TextView
import views.TextViewUtils

/** Shows text that carries clickable spans (the terms and privacy links) through the captured text call. */
fun TextView.setLinkedText(text: CharSequence?) {
    TextViewUtils.setSpannedText(this, text)
}
