/*
 * Wraps a ToggleAction as a callable StyledLabel: invoking it runs the action, the style is On
 * when enabled and Off otherwise, and the label is the source's runtime class name.
 */
package app.interaction

import app.actions.ToggleAction
import androidx.compose.ui.state.ToggleableState as ToggleState

class ToggleableFunction(
    private val function: ToggleAction,
    private val source: Function1<*, *>,
    private val enabled: Boolean,
) : () -> Any?, StyledLabel {

    override fun getStyle(): ToggleState {
        return if (enabled) ToggleState.On else ToggleState.Off
    }

    override fun invoke(): Any? {
        return function()
    }

    override fun getLabel(): String {
        return source::class.java.name
    }
}
