package app.bindings

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue

/** The callbacks a text field starts with, before its composable sets its own: they do nothing. */
object LayoutDefaults {
    @JvmField val onTextLayout: (TextLayoutResult) -> Unit = {}
    @JvmField val onValueChange: (TextFieldValue) -> Unit = {}
}
