/*
 * Holds a click's optional semantic role and its handler, and renders both as text, naming the
 * handler by runtime class.
 */
package app.interaction

import androidx.compose.ui.semantics.Role as InteractionRole

class ClickableInfo(
    private val role: InteractionRole?,
    private val function: () -> Any?,
) {

    override fun toString(): String {
        return "ClickableInfo{interactionType='click', role=$role, function=${function::class.java.name}}"
    }
}
