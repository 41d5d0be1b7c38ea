// Forwarder under the compiled name the app's compiled compose code uses for the served Compose
// ui alignments: [i] is Start, [j] CenterHorizontally, [g] CenterVertically, [c] Center.
package t0

import androidx.compose.ui.Alignment

object a_2 {
    @JvmField val i: Alignment.Horizontal = Alignment.Start
    @JvmField val j: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val g: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val c: Alignment = Alignment.Center
}
