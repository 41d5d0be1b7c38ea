// Forwarder under the name the app's compiled compose code calls: the served Compose runtime's
// composableLambda, which keeps a composable lambda in the composition under [key].
package app.support2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

object ComposableLambdas {
    @JvmStatic
    fun composableLambda(composer: Composer, key: Int, block: Any): ComposableLambda =
        androidx.compose.runtime.internal.composableLambda(composer, key, true, block)
}
