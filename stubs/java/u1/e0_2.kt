// The served Compose ui-text TextStyle in its compiled constructor's form, under the compiled name
// the app's compiled compose code calls: colour and sizes come packed.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package u1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

@Suppress("UNUSED_PARAMETER")
fun e0_2(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontFamily: FontFamily?,
    letterSpacing: Long, textDecoration: Any?, textAlign: TextAlign?, lineHeight: Long, defaults: Int,
): TextStyle = TextStyle(
    color = Color(color.toULong()), fontSize = TextUnit(fontSize), fontWeight = fontWeight,
    fontFamily = fontFamily, textAlign = textAlign ?: TextAlign.Unspecified, lineHeight = TextUnit(lineHeight),
)
