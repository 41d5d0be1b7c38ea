package kd

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight

/**
 * The image card's content: a row of the header over the sub text and, when [shouldShowButton],
 * the image, which runs [onImageClick] when tapped.
 */
@Suppress("UNUSED_PARAMETER")
class ImageCardContent(
    private val shouldShowButton: Boolean,
    private val rowModifier: Modifier,
    private val onImageClick: () -> Unit,
    changed: Int,
    private val painter: Painter,
    private val imageDescription: String,
    private val headerText: String,
    private val headerModifier: Modifier,
    private val subText: String,
    private val subTextModifier: Modifier,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(headerText, headerModifier, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.subtitle1)
                    Text(subText, subTextModifier, style = MaterialTheme.typography.body2)
                }
                if (shouldShowButton) {
                    Image(painter, imageDescription, Modifier.clickable(onClick = onImageClick))
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
