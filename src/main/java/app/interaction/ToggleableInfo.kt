/*
 * Holds a toggle's state, its optional semantic role and a source name, and renders all three as
 * text.
 */
package app.interaction

import androidx.compose.ui.semantics.Role as InteractionRole
import androidx.compose.ui.state.ToggleableState as ToggleState

class ToggleableInfo(
    private val state: ToggleState,
    private val role: InteractionRole?,
    private val sourceName: String,
) {

    override fun toString(): String {
        return "ToggleableInfo(state=$state, role=$role, sourceName='$sourceName')"
    }
}
