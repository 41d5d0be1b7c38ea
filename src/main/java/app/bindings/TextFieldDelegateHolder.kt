// The text delegate (and handle state) are compose foundation's, which it publishes only to its own module.
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.text.InternalFoundationTextApi::class)

package app.bindings

import androidx.compose.foundation.text.TextDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult

/**
 * Keeps a text delegate together with its last layout result, null until one is stored, and a
 * value callback that starts at LayoutDefaults.onValueChange.
 */
class TextFieldDelegateHolder(
    var textDelegate: TextDelegate
) {
    var layoutResult: TextLayoutResult? = null
    var onValueChange: Function1<*, *> = LayoutDefaults.onValueChange
    /**
     * Under neverEqualPolicy every write of Unit counts as a change, so assigning it makes readers
     * recompose although the value never differs.
     */
    val recomposeTrigger: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())

    init {
        val zeroOffset = Offset.Zero
        val unspecifiedColor = Color.Unspecified
    }
}
