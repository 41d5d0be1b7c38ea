/*
 * Holds one Float per Compose animation value type, keyed by its VectorConverter: 1 for integer
 * types, 0.5 for float geometry, 0.1 for Dp types and 0.01 for Float.
 */
package app.state2

import androidx.compose.animation.core.TwoWayConverter as ViewDataBindingBase
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

object DefaultSpecs {

    /**
     * Lookup is by converter object, so a converter that is not in this map yields null.
     */
    val defaultSpecsByKey: Map<ViewDataBindingBase<out Any, *>, Float> = mapOf(
        Int.VectorConverter to 1.0f,
        IntSize.VectorConverter to 1.0f,
        IntOffset.VectorConverter to 1.0f,
        Float.VectorConverter to 0.01f,
        Rect.VectorConverter to 0.5f,
        Size.VectorConverter to 0.5f,
        Offset.VectorConverter to 0.5f,
        Dp.VectorConverter to 0.1f,
        DpOffset.VectorConverter to 0.1f
    )
}
