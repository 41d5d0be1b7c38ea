// Forwarder under the compiled name the app's compiled compose code calls: hands on to the served
// Compose runtime's composableLambda (a tracked, remembered composable lambda).
package ny

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object c_2 {
    @JvmStatic
    fun E(composer: Composer, key: Int, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}
