// The compiled names the app's compiled compose code gives the served Compose ui ContentScale and
// its constants ([j_2.a] is Fit, an image's default).
package m1

import androidx.compose.ui.layout.ContentScale

typealias k_2 = ContentScale

object j_2 {
    @JvmField val a: ContentScale = ContentScale.Fit
}
