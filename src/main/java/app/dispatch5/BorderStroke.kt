/*
 * Pairs a stroke width in Dp with the Brush that paints it.
 */
package app.dispatch5

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

data class BorderStroke(val width: Dp, val brush: Brush)
