package app.dispatch5

import androidx.compose.ui.platform.UriHandler

/** A click of a link button (kind 20): opens [link] with the composition's [handler]. */
class OpenLinkAction(private val kind: Int, private val handler: Any?, private val link: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            20 -> (link as String?)?.let { (handler as UriHandler).openUri(it) }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
