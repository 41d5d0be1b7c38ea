// Forwarder under the compiled name the app's compiled compose code uses for the served Compose
// foundation-layout arrangements: [c] is Top.
package x

import androidx.compose.foundation.layout.Arrangement

object l_2 {
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
}
