// Forwarders under the compiled names the app's compiled compose code calls: the served Compose
// foundation-layout alignment and weight modifiers of a row or column child, which the library
// keeps to its RowScope and ColumnScope receivers.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package x

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A row child's vertical alignment. */
fun j1_2(alignment: Alignment.Vertical): Modifier = VerticalAlignElement(alignment)

/** A column child's horizontal alignment. */
fun g0_2(alignment: Alignment.Horizontal): Modifier = HorizontalAlignElement(alignment)

object x_2 {
    /** A column child taking [weight] of the room left. */
    @JvmStatic
    fun a(modifier: Modifier, weight: Float): Modifier = with(ColumnScopeInstance) { modifier.weight(weight) }
}
