// Forwarder under the compiled name the app's compiled compose code uses for a packed colour:
// [f] is the cards' white fill.
package df

import androidx.compose.ui.graphics.Color

object a_2 {
    @JvmField val f: Long = Color.White.value.toLong()
}
