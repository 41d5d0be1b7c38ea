// Stand-in under the compiled name the app's compiled compose code calls for Compose Material's Text
// (material is not served): the stand-in Text of androidx.compose.material with the colour, size and
// alignment the caller gives; the other arguments keep the library's defaults.
package f0

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

object l5_2 {
    @JvmStatic
    fun c(
        text: String, modifier: Modifier?, color: Color, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Any?, textDecoration: Any?, textAlign: TextAlign?, lineHeight: Any?,
        overflow: Int, softWrap: Boolean, maxLines: Int, onTextLayout: Any?, style: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        val size = if ((defaults and 8) == 0 && fontSize is TextUnit) fontSize else TextUnit.Unspecified
        val body: @Composable () -> Unit = { Text(text, modifier ?: Modifier, color, size, textAlign = textAlign) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
