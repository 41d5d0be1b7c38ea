// The text delegate (and handle state) are compose foundation's, which it publishes only to its own module.
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.text.InternalFoundationTextApi::class)

package app.bindings

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.TextDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.unit.Dp
import app.common.Debounce

/**
 * Holds a text field's mutable state; the MutableState fields make their readers recompose when
 * written, while plain vars such as hasFocus, coordinates and isFirstLayout do not.
 */
class TextFieldState(
    var textDelegate: TextDelegate,
    val recomposeScope: RecomposeScope
) {
    val processor: EditProcessor = EditProcessor()
    var textInputSession: TextInputSession? = null

    val isFocused: MutableState<Boolean> = mutableStateOf(false)
    val minHeight: MutableState<Dp> = mutableStateOf(Dp(0f))

    var coordinates: LayoutCoordinates? = null
    /**
     * Null until a layout mapper is stored, so callers of getLayoutResult must handle null.
     */
    val layoutResultState: MutableState<TextLayoutMapper?> = mutableStateOf(null)
    var untransformedText: AnnotatedString? = null
    /**
     * Starts at HandleState.None; getSelection reads it through the state, so a composable calling
     * it recomposes when it changes.
     */
    internal val selectionState: MutableState<HandleState> = mutableStateOf(HandleState.None)

    var hasFocus: Boolean = false
    val showFloatingToolbar: MutableState<Boolean> = mutableStateOf(false)
    val showSelectionHandleStart: MutableState<Boolean> = mutableStateOf(false)
    val showSelectionHandleEnd: MutableState<Boolean> = mutableStateOf(false)
    var isFirstLayout: Boolean = true

    val debounce: Debounce = Debounce(4, null)
    var onTextLayout: Function1<*, *> = LayoutDefaults.onTextLayout
    /** The field's own value callback, which each new value reaches. */
    var onValueChange: (TextFieldValue) -> Unit = {}
    /**
     * Both callbacks are declared after every other field, so they are built once those fields are
     * set, and each keeps a reference to this state object.
     */
    val onMeasured: MeasureCallback = MeasureCallback(this, 5)
    val onPositioned: MeasureCallback = MeasureCallback(this, 4)

    val selectionPaint: Paint = Paint()

    internal fun getSelection(): HandleState = selectionState.value

    /**
     * Reads the focus through its state object, unlike the plain hasFocus flag, which is kept
     * separately and can hold a different value.
     */
    fun isFocusedState(): Boolean = isFocused.value

    fun getLayoutResult(): TextLayoutMapper? = layoutResultState.value
}
