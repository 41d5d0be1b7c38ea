// The compiled names the app's compiled compose code gives the pieces of the served Compose
// foundation's Image composable: [r1_2.a] the measure policy of a node without children (it takes
// the smallest size allowed) and [t1_2] the semantics block that gives an image its description
// and role.
package app.dispatch5

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

object r1_2 {
    @JvmField
    val a: MeasurePolicy = MeasurePolicy { _, constraints ->
        layout(constraints.minWidth, constraints.minHeight) {}
    }
}

@Suppress("UNUSED_PARAMETER")
class t1_2(private val description: String, kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = description
        receiver.role = Role.Image
    }
}
