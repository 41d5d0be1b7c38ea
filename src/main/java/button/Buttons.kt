package button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/** The app's compose buttons, in their compiled form (the composer and the changed bits last). */
object Buttons {
    /** What a button shows: an optional icon, its text, and its fill and text colours (0 for the primary ones). */
    class ButtonContent(val icon: Any?, val text: String?, val container: Long, val content: Long)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun buttonContent(icon: Any?, text: String?, container: Long, content: Long, composer: Composer, changed: Int): ButtonContent =
        ButtonContent(
            icon,
            text,
            if (container != 0L) container else AppColors.primaryButtonContainer,
            if (content != 0L) content else AppColors.primaryButtonContent,
        )

    /** A full-width rounded button with [content]'s text that runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun appButton(content: ButtonContent, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            Box(
                (modifier ?: Modifier)
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .background(Color(content.container.toULong()), RoundedCornerShape(24.dp))
                    .clickable(role = Role.Button, onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                BasicText(
                    content.text.orEmpty(),
                    style = TextStyle(color = Color(content.content.toULong()), fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
