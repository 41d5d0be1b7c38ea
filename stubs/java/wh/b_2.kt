// Forwarder under the compiled name the app's compiled compose code calls: the served Compose ui
// Modifier.composed.
package wh

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo

object b_2 {
    @JvmStatic
    fun i(modifier: Modifier, inspectorInfo: (InspectorInfo) -> Unit, factory: Any): Modifier {
        @Suppress("UNCHECKED_CAST")
        return modifier.composed(inspectorInfo, factory as @Composable Modifier.() -> Modifier)
    }
}
