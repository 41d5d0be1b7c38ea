// Forwarders under the compiled names the app's compiled compose code uses for the served Compose
// foundation-layout arrangement that spaces a row's children [space] dp apart and places them by
// an alignment ([j_2] holds that alignment).
package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

@Suppress("UNUSED_PARAMETER")
class j_2(@JvmField val alignment: Alignment.Horizontal, kind: Int)

@Suppress("UNUSED_PARAMETER")
class h_2(space: Int, rtlMirror: Boolean, alignment: j_2) :
    Arrangement.Horizontal by Arrangement.spacedBy(Dp(space.toFloat()), alignment.alignment)
