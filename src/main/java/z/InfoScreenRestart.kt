package z

import androidx.compose.runtime.Composer
import app.shared.util.ComposeAndroidHelpers
import info.InfoContent

/** Recomposes ComposeAndroidHelpers.infoScreen with the content it was last called with. */
@Suppress("UNUSED_PARAMETER")
class InfoScreenRestart(private val changed: Int, kind: Int, private val data: InfoContent) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        ComposeAndroidHelpers.infoScreen(data, composer, changed or 1)
    }
}
