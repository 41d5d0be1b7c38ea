// Stand-in under the compiled name the app's compiled compose code uses for the served Compose
// foundation-layout window-insets padding factories: kind 8 pads for the soft keyboard, kind 9 for
// the navigation bar.
package x

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class m0_2(private val kind: Int) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier =
        if (kind == 8) modifier.imePadding() else modifier.navigationBarsPadding()
}
