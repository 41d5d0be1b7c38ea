// Stand-in under the compiled name the app's compiled compose code uses for Compose Material's
// drawer state (material is not served): [a] holds the drawer's value, in [DrawerSwipe.c].
package f0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class g1_2(initial: h1_2 = h1_2.Closed) {
    @JvmField val a = DrawerSwipe(mutableStateOf(initial))

    class DrawerSwipe(@JvmField val c: MutableState<h1_2>)
}
