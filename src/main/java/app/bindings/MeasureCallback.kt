// The handle state is compose foundation's, which it publishes only to its own module.
@file:Suppress("INVISIBLE_REFERENCE")

package app.bindings

import androidx.compose.foundation.text.HandleState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A text field's callbacks, by kind: 2 hands the current layout to accessibility, 3 replaces the
 * text from accessibility, 4 takes an IME action, 5 takes a new value from the input session.
 */
class MeasureCallback(private val state: TextFieldState, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (kind) {
        2 -> {
            // No layout yet means there is nothing to report.
            val layout = state.getLayoutResult()
            if (layout != null) (argument as MutableList<TextLayoutResult>).add(layout.layoutResult)
            layout != null
        }
        3 -> {
            val text = argument as AnnotatedString
            valueChanged(TextFieldValue(text.text))
            true
        }
        4 -> {
            // The action waits in the field's slot until the field runs it.
            state.debounce.target = argument
            Unit
        }
        else -> {
            valueChanged(argument as TextFieldValue)
            Unit
        }
    }

    /** A value whose text differs from the field's hides the selection handles; the field is recomposed. */
    private fun valueChanged(value: TextFieldValue) {
        if (value.text != state.untransformedText?.text) {
            state.selectionState.value = HandleState.None
        }
        state.onValueChange(value)
        state.recomposeScope.invalidate()
    }
}
