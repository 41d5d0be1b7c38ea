// Forwarder under the compiled name the app's compiled compose code calls: size modifiers of the
// served Compose foundation-layout.
package x

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object c1_2 {
    /** At most [maxWidth] dp wide. */
    @JvmStatic
    fun k(modifier: Modifier, maxWidth: Float): Modifier = modifier.widthIn(max = Dp(maxWidth))

    @JvmStatic
    fun l(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    @JvmStatic
    fun e(modifier: Modifier?): Modifier = (modifier ?: Modifier).fillMaxSize()

    /** [fraction] of the width there is. */
    @JvmStatic
    fun f(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun g(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    /** [width] by [height] dp. */
    @JvmStatic
    fun d(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))

    @JvmStatic
    fun n(modifier: Modifier): Modifier = modifier.wrapContentWidth()
}
