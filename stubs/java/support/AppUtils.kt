// Forwarder under the compiled name the app's compiled compose code calls: hands on to the served
// Compose runtime's composableLambdaInstance (a composable lambda made once, outside composition).
package support

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object AppUtils {
    @JvmStatic
    fun composableLambda(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
}
