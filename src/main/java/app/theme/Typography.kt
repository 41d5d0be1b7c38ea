package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles the compose screens name directly ([textStyles]); [TextStyles.g] is body text. */
object Typography {
    class TextStyles {
        val g: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    }

    val textStyles = TextStyles()
}
