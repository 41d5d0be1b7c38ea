/*
 * Publishes a text field's accessibility semantics from one snapshot of its options, text,
 * selection and flags. Each call builds new helper callables for the actions. MeasureCallback
 * handles layout and set-text, and SetSelectionAction handles selection. ActionLambda kind 0
 * handles click, and SelectionAction kinds 0 to 3 handle long click, copy, cut and paste.
 */
package app.bindings

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.copyText
import androidx.compose.ui.semantics.cutText
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.editableText
import androidx.compose.ui.semantics.getTextLayoutResult
import androidx.compose.ui.semantics.imeAction
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.pasteText
import androidx.compose.ui.semantics.setSelection
import androidx.compose.ui.semantics.setText
import androidx.compose.ui.semantics.textSelectionRange
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import app.selection.SelectionManager

class TextFieldSemanticsApplier(
    private val imeOptions: ImeOptions,
    private val transformedText: TransformedText,
    private val textFieldValue: TextFieldValue,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val state: TextFieldState,
    private val offsetMapping: OffsetMapping,
    private val selectionManager: SelectionManager,
    private val focusRequester: FocusRequester
) : Function1<SemanticsPropertyReceiver, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.imeAction = imeOptions.imeAction
        // Editable text comes from the transformed text, while the selection range comes from the
        // untransformed value.
        semantics.editableText = transformedText.text
        semantics.textSelectionRange = textFieldValue.selection

        if (!enabled) {
            // Enabled fields add nothing here, leaving the disabled flag unset.
            semantics.disabled()
        }

        semantics.getTextLayoutResult(
            action = MeasureCallback(state, 2) as (MutableList<TextLayoutResult>) -> Boolean
        )

        semantics.setText(
            action = MeasureCallback(state, 3) as (AnnotatedString) -> Boolean
        )

        semantics.setSelection(
            action = SetSelectionAction(offsetMapping, enabled, textFieldValue, selectionManager, state)
                as (Int, Int, Boolean) -> Boolean
        )

        semantics.onClick(
            action = ActionLambda(state, focusRequester, readOnly, 0) as () -> Boolean
        )

        semantics.onLongClick(
            action = SelectionAction(selectionManager, 0) as () -> Boolean
        )

        // Copy is offered only for a non-empty selection, and cut also needs an enabled, writable
        // field; e.g. a read-only field with selection (2, 5) gets copy but not cut, and selection
        // (2, 2) gets neither.
        if (!textFieldValue.selection.collapsed) {
            semantics.copyText(
                action = SelectionAction(selectionManager, 1) as () -> Boolean
            )
            if (enabled && !readOnly) {
                semantics.cutText(
                    action = SelectionAction(selectionManager, 2) as () -> Boolean
                )
            }
        }

        // Paste depends only on enabled and not readOnly, so it is offered even with a collapsed
        // selection.
        if (enabled && !readOnly) {
            semantics.pasteText(
                action = SelectionAction(selectionManager, 3) as () -> Boolean
            )
        }
    }
}
