package app.dispatch5

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import app.support2.UiUtils

/** Recomposes UiUtils.PaintedIcon with the values it resolved, and the same defaults. */
class PaintedIconRecomposer(
    private val painter: Painter,
    private val contentDescription: String?,
    private val modifier: Modifier?,
    private val alignment: Alignment?,
    private val contentScale: ContentScale?,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        UiUtils.PaintedIcon(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed or 1, defaults)
    }
}
