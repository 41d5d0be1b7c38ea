/*
 * Turns an HTML legal string into styled text whose links run in-app callbacks instead of opening
 * URLs. buildLinkedText parses the HTML in legacy mode, then replaces each URLSpan with a LinkSpan
 * over the same range and flags.
 */
package legal

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.URLSpan

class LegalTextFormatter(
    private val htmlString: String,
    val navigateToTermsScreen: () -> Unit,
    val navigateToPrivacyScreen: () -> Unit
) {

    val logAdobeActionTerms: () -> Unit = {}
    val logAdobeActionPrivacy: () -> Unit = {}

    fun buildLinkedText(): SpannableStringBuilder {
        val htmlSpanned = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
        val builder = SpannableStringBuilder(htmlSpanned)

        // Iterate over all URLSpan objects and assign proper actions
        builder.getSpans(0, htmlSpanned.length, URLSpan::class.java).forEach { span ->
            val url = span.url
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val flags = builder.getSpanFlags(span)

            // The terms check runs first, so a URL containing both words opens terms. A URL
            // matching neither loses its link, since its span is removed below with no
            // replacement.
            if (url.contains("terms")) {
                builder.setSpan(
                    LinkSpan(this, 1), // Trigger navigateToTermsScreen
                    start,
                    end,
                    flags
                )
            } else if (url.contains("privacy")) {
                builder.setSpan(
                    LinkSpan(this, 0), // Trigger navigateToPrivacyScreen
                    start,
                    end,
                    flags
                )
            }
            // Remove the original URLSpan
            builder.removeSpan(span)
        }

        return builder
    }
}
