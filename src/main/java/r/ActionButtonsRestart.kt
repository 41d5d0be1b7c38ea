package r

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shared.util.ComposeAndroidHelpers

/** Recomposes ComposeAndroidHelpers.actionButtons with the arguments it was last called with. */
class ActionButtonsRestart(
    private val modifier: Modifier?,
    private val primaryText: String?,
    private val linkText: String?,
    private val showPrimary: Boolean,
    private val onPrimaryClick: (() -> Unit)?,
    private val linkUrl: String?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        ComposeAndroidHelpers.actionButtons(modifier, primaryText, linkText, showPrimary, onPrimaryClick, linkUrl, composer, changed or 1, defaults)
    }
}
