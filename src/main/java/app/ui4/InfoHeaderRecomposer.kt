package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shared.util.ComposeAndroidHelpers

/** Recomposes ComposeAndroidHelpers.infoHeader with the arguments it was last called with. */
class InfoHeaderRecomposer(
    private val modifier: Modifier?,
    private val title: String?,
    private val body: String?,
    private val footnote: String?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        ComposeAndroidHelpers.infoHeader(modifier, title, body, footnote, composer, changed or 1, defaults)
    }
}
