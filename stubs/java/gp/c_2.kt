// Forwarder under the compiled name the app's compiled compose code calls: the served Compose ui
// clipToBounds modifier.
package gp

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

object c_2 {
    @JvmStatic
    fun x(modifier: Modifier): Modifier = modifier.clipToBounds()
}
