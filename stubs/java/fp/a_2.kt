// Forwarder under the compiled name the app's compiled compose code calls: collectIsPressedAsState
// and Modifier.alpha of the served Compose foundation and ui.
package fp

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

object a_2 {
    @JvmStatic
    fun C(interactionSource: InteractionSource, composer: Composer, changed: Int): State<Boolean> {
        val body: @Composable () -> State<Boolean> = { interactionSource.collectIsPressedAsState() }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> State<Boolean>)(composer, 0)
    }

    @JvmStatic
    fun u(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)
}
