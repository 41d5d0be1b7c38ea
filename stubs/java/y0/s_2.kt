// The compiled names the app's compiled compose code gives the served Compose ui ColorFilter and
// packed colours ([r_2.d] is black, as packed colour values).
package y0

import androidx.compose.ui.graphics.Color

typealias s_2 = androidx.compose.ui.graphics.ColorFilter

object r_2 {
    @JvmField val d: Long = Color.Black.value.toLong()
}
