// Forwarder under the compiled name the app's compiled compose code calls: the width [d] and
// height [b] of a served Compose ui geometry Size, packed.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package x0

import androidx.compose.ui.geometry.Size

object f_2 {
    @JvmStatic
    fun d(size: Long): Float = Size(size).width

    @JvmStatic
    fun b(size: Long): Float = Size(size).height
}
