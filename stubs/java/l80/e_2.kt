// Forwarder under the compiled name the app's compiled compose code calls: the served Compose
// foundation-layout Spacer.
package l80

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object e_2 {
    @JvmStatic
    fun c(modifier: Modifier, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Spacer(modifier) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    // The padding modifier factories, in compiled form: bit n of [defaults] leaves side n out (0 dp).
    @JvmStatic
    fun x(modifier: Modifier, horizontal: Float, vertical: Dp, defaults: Int): Modifier =
        modifier.padding(horizontal = side(horizontal.dp, defaults, 0), vertical = side(vertical, defaults, 1))

    @JvmStatic
    fun x(modifier: Modifier, horizontal: Dp, vertical: Float, defaults: Int): Modifier =
        modifier.padding(horizontal = side(horizontal, defaults, 0), vertical = side(vertical.dp, defaults, 1))

    @JvmStatic
    fun z(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(side(start.dp, defaults, 0), side(top.dp, defaults, 1), side(end.dp, defaults, 2), side(bottom.dp, defaults, 3))

    @JvmStatic
    fun z(modifier: Modifier, start: Float, top: Dp, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(side(start.dp, defaults, 0), side(top, defaults, 1), side(end.dp, defaults, 2), side(bottom.dp, defaults, 3))

    @JvmStatic
    fun z(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Float, defaults: Int): Modifier =
        modifier.padding(side(start, defaults, 0), side(top, defaults, 1), side(end, defaults, 2), side(bottom.dp, defaults, 3))

    @JvmStatic
    fun z(modifier: Modifier, start: Dp, top: Dp, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(side(start, defaults, 0), side(top, defaults, 1), side(end.dp, defaults, 2), side(bottom.dp, defaults, 3))

    @JvmStatic
    fun z(modifier: Modifier, start: Dp, top: Float, end: Float, bottom: Dp, defaults: Int): Modifier =
        modifier.padding(side(start, defaults, 0), side(top.dp, defaults, 1), side(end.dp, defaults, 2), side(bottom, defaults, 3))

    private fun side(value: Dp, defaults: Int, bit: Int): Dp = if ((defaults and (1 shl bit)) != 0) 0.dp else value
}
