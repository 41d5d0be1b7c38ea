// Forwarder under the compiled name the app's compiled compose code calls: the served Compose
// ui-unit sp sizes, packed as TextUnit values (the packed value is the module's own).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package wl

import androidx.compose.ui.unit.sp

object a_2 {
    /** [value] sp, packed. */
    @JvmStatic
    fun o(value: Int): Long = value.sp.packedValue
}
