// Forwarder under the compiled name the app's compiled compose code calls: the served Compose ui
// dimensionResource.
package iv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

object a_2 {
    @JvmStatic
    fun x(id: Int, composer: Composer): Dp {
        val body: @Composable () -> Dp = { dimensionResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> Dp)(composer, 0)
    }
}
