package app.focus

import androidx.compose.ui.focus.FocusRequester
import app.bindings.TextFieldState

/** Focus moves of a text field. */
object FocusUtils {
    /**
     * A tap on the field: an unfocused field asks for focus; a focused one shows the keyboard
     * again when [showKeyboard].
     */
    @JvmStatic
    fun requestFocusAndShowKeyboard(state: TextFieldState, focusRequester: FocusRequester, showKeyboard: Boolean) {
        if (!state.hasFocus) {
            focusRequester.requestFocus()
        } else if (showKeyboard) {
            state.textInputSession?.showSoftwareKeyboard()
        }
    }
}
