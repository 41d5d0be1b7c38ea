package text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's compose headings, in their compiled form. */
object Headings {
    /** A screen's title line. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun screenTitle(title: String?, composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            BasicText(title.orEmpty(), style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold))
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
