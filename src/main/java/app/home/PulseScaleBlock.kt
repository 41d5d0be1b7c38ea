package app.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/*
 * Scales the layer up by 5% of amount / count, pivoting at the top centre.
 */
class PulseScaleBlock(
    private val count: Int,
    private val amount: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(block: GraphicsLayerScope) {
        block.apply {
            // With amount 2 and count 4, the scale is 1 + 0.5 × 0.05 = 1.025.
            scaleX = 1f + ((amount / count.toFloat()) * 0.05f)
            scaleY = 1f + ((amount / count.toFloat()) * 0.05f)
            // The pivot sits at the horizontal centre of the top edge, so the top edge stays put.
            transformOrigin = TransformOrigin(0.5f, 0f)
        }
    }
}
