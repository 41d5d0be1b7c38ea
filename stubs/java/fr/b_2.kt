// Forwarder under the compiled name the app's compiled compose code calls: the served Compose ui
// colorResource.
package fr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

object b_2 {
    @JvmStatic
    fun G(id: Int, composer: Composer): Color {
        val body: @Composable () -> Color = { colorResource(id) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> Color)(composer, 0)
    }
}
