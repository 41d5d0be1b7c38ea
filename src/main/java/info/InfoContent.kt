package info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

/** What an information screen shows: its texts, whether it offers the primary button, and where the link goes. */
class InfoContent(
    val title: InfoText,
    val body: InfoText,
    val footnote: InfoText?,
    val primaryButtonText: InfoText,
    val linkButtonText: InfoText,
    val onPrimaryClick: (() -> Unit)?,
    val linkUrl: String?,
    val showPrimaryButton: Boolean,
)

/** A text of an information screen: a string resource, or the text itself. */
class InfoText(private val res: Int = 0, private val text: String? = null) {
    @OptIn(InternalComposeApi::class)
    fun resolve(composer: Composer): String = text ?: composer.consume(LocalContext).getString(res)
}
