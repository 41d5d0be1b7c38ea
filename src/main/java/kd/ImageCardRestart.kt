package kd

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import app.support2.UiUtils

/** Recomposes UiUtils.ImageCard with the arguments it was last called with. */
class ImageCardRestart(
    private val headerText: String,
    private val subText: String,
    private val painter: Painter,
    private val imageDescription: String,
    private val shouldShowButton: Boolean,
    private val enabled: Boolean,
    private val onCardClick: () -> Unit,
    private val onImageClick: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        UiUtils.ImageCard(headerText, subText, painter, imageDescription, shouldShowButton, enabled, onCardClick, onImageClick, composer, changed or 1)
    }
}
