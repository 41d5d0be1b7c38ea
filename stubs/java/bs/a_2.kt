// Forwarder under the compiled name the app's compiled compose code calls: painterResource of the
// served Compose ui.
package bs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object a_2 {
    @JvmStatic
    fun J(id: Int, composer: Composer): Painter {
        val body: @Composable () -> Painter = { painterResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> Painter)(composer, 0)
    }
}
