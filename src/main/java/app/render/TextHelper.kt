// TextUnit's packed constructor is the ui-unit module's own; the compiled callers hand sizes packed.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.render

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * A text in the compiled form of the library's Text: colour and size come packed, and [defaults]
 * marks the arguments the caller left out (bit 2 colour, bit 3 size, bit 5 weight, bit 9 alignment,
 * bit 13 max lines, bit 15 style).
 */
object TextHelper {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun c(
        text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, onTextLayout: Any?, style: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        fun given(bit: Int) = (defaults and (1 shl bit)) == 0
        var textStyle = (if (given(15)) style as? TextStyle else null) ?: TextStyle.Default
        if (given(2)) textStyle = textStyle.copy(color = Color(color.toULong()))
        if (given(3)) textStyle = textStyle.copy(fontSize = TextUnit(fontSize))
        if (given(5) && fontWeight is FontWeight) textStyle = textStyle.copy(fontWeight = fontWeight)
        if (given(9) && textAlign is TextAlign) textStyle = textStyle.copy(textAlign = textAlign)
        val lines = if (given(13) && maxLines > 0) maxLines else Int.MAX_VALUE
        val body: @Composable () -> Unit = { BasicText(text.orEmpty(), modifier ?: Modifier, textStyle, maxLines = lines) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
