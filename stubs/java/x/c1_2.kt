// Forwarder under the compiled name the app's compiled compose code calls: size modifiers of the
// served Compose foundation-layout.
package x

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object c1_2 {
    /** At most [maxWidth] dp wide. */
    @JvmStatic
    fun k(modifier: Modifier, maxWidth: Float): Modifier = modifier.widthIn(max = Dp(maxWidth))

    @JvmStatic
    fun l(modifier: Modifier): Modifier = modifier.fillMaxWidth()
}
