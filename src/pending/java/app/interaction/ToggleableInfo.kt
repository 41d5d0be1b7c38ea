package app.interaction

import app.semantics.InteractionRole
import app.toggle.ToggleState

class ToggleableInfo(
    private val state: ToggleState,
    private val role: InteractionRole?,
    private val sourceName: String,
) {

    override fun toString(): String {
        // A null role prints as null. Only sourceName is quoted.
        return "ToggleableInfo(state=$state, role=$role, sourceName='$sourceName')"
    }
}
