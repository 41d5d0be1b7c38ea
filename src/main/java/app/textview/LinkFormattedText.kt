package app.textview

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView

/** Shows the text with its web addresses as links that open when tapped. */
fun TextView.setLinkFormattedText(text: String?) {
    this.text = text
    Linkify.addLinks(this, Linkify.WEB_URLS)
    movementMethod = LinkMovementMethod.getInstance()
}
