// Forwarder under the compiled name the app's compiled compose code uses for the served Compose
// ui alignments: [i] is Start.
package t0

import androidx.compose.ui.Alignment

object a_2 {
    @JvmField val i: Alignment.Horizontal = Alignment.Start
}
