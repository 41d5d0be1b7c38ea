// Stand-in under the compiled name the app's compiled compose code uses for the served Compose ui's
// focus-change modifier factory: [onChanged] gets each focus state.
package u

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

class e1_2(private val kind: Int, private val onChanged: (Any?) -> Unit) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier = modifier.onFocusChanged { onChanged(it) }
}
