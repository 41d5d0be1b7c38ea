package app.dispatch5

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composer
import app.support2.UiUtils

/** Recomposes UiUtils.BorderedTextButton with the arguments it was last called with. */
@Suppress("UNUSED_PARAMETER")
class BorderedTextButtonRecomposer(private val changed: Int, kind: Int, private val text: String, private val borderStroke: BorderStroke, private val onClick: () -> Unit) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        UiUtils.BorderedTextButton(text, borderStroke, onClick, composer, changed or 1)
    }
}
