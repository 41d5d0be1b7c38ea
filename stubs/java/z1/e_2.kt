// The compiled names the app's compiled compose code gives the served Compose ui-text font types:
// [e_2.b] is the default font family, [l_2] the FontWeight of a weight value.
package z1

import androidx.compose.ui.text.font.FontFamily

typealias l_2 = androidx.compose.ui.text.font.FontWeight

object e_2 {
    @JvmField val b: FontFamily = FontFamily.Default
}
