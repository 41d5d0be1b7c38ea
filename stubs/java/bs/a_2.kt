// Forwarder under the compiled name the app's compiled compose code calls: painterResource and
// Modifier.border of the served Compose ui and foundation.
package bs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object a_2 {
    @JvmStatic
    fun J(id: Int, composer: Composer): Painter {
        val body: @Composable () -> Painter = { painterResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> Painter)(composer, 0)
    }

    @JvmStatic
    fun r(modifier: Modifier, border: BorderStroke, shape: Shape): Modifier = modifier.border(border, shape)
}
