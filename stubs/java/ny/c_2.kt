// Forwarder under the compiled name the trial screen's compiled compose code (app.trial.TrialContentLambda)
// calls: hands on to the served Compose runtime's composableLambda (a tracked, remembered composable
// lambda), which the other compiled compose code calls directly.
package ny

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object c_2 {
    @JvmStatic
    fun E(composer: Composer, key: Int, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}
