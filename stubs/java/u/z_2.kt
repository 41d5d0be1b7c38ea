// Stand-in under the compiled name the app's compiled compose code uses for the drawer's dismiss
// action: closes the drawer of [drawerState] in [scope] and reports the action handled.
package u

import f0.g1_2
import f0.h1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class z_2(private val kind: Int, private val drawerState: g1_2, private val scope: CoroutineScope) : () -> Boolean {
    override fun invoke(): Boolean {
        scope.launch { drawerState.a.c.value = h1_2.Closed }
        return true
    }
}
