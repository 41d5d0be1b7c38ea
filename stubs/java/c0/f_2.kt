// Forwarder under the compiled name the app's compiled compose code calls: the served Compose
// foundation rounded-corner shape.
package c0

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object f_2 {
    /** Corners of radius [size]. */
    @JvmStatic
    fun a(size: Dp): Shape = RoundedCornerShape(size)
}
