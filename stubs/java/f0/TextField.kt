// Stand-ins under the compiled names the app's compiled compose code calls for Compose Material's
// TextField and its colours (material is not served), drawn with Compose foundation's
// BasicTextField: the text and cursor in their colours on the background colour, the placeholder
// while the value is empty.
package f0

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The text field's colours, in the order the library's default colours take them. */
class t0_2(
    val textColor: Color, val disabledTextColor: Color, val cursorColor: Color, val errorCursorColor: Color,
    val focusedIndicatorColor: Color, val unfocusedIndicatorColor: Color, val disabledIndicatorColor: Color,
    val errorIndicatorColor: Color, val leadingIconColor: Color, val disabledLeadingIconColor: Color,
    val errorLeadingIconColor: Color, val trailingIconColor: Color, val disabledTrailingIconColor: Color,
    val errorTrailingIconColor: Color, val backgroundColor: Color, val focusedLabelColor: Color,
    val unfocusedLabelColor: Color, val disabledLabelColor: Color, val errorLabelColor: Color,
    val placeholderColor: Color, val disabledPlaceholderColor: Color,
)

object k2_2 {
    /** TextField(value, onValueChange, modifier, ..., placeholder, ..., maxLines, interactionSource, shape, colors). */
    @JvmStatic
    fun a(
        value: String, onValueChange: Any, modifier: Modifier?, enabled: Boolean, readOnly: Boolean,
        textStyle: Any?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, isError: Boolean,
        visualTransformation: Any?, keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int,
        interactionSource: MutableInteractionSource?, shape: Any?, colors: t0_2,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val hint = placeholder as (@Composable () -> Unit)?
        @Suppress("UNCHECKED_CAST")
        val edit = onValueChange as (String) -> Unit
        val isEnabled = (defaults and 8) != 0 || enabled
        val lines = if ((defaults and 0x8000) != 0) Int.MAX_VALUE else maxLines
        val body: @Composable () -> Unit = {
            val source = interactionSource ?: remember { MutableInteractionSource() }
            BasicTextField(
                value, edit, (modifier ?: Modifier).background(colors.backgroundColor), isEnabled,
                textStyle = TextStyle(color = if (isEnabled) colors.textColor else colors.disabledTextColor),
                maxLines = lines, interactionSource = source, cursorBrush = SolidColor(colors.cursorColor),
                decorationBox = { inner ->
                    Box(Modifier.padding(16.dp)) {
                        if (value.isEmpty() && hint != null) hint()
                        inner()
                    }
                },
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
