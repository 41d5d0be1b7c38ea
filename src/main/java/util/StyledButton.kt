package util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** How a [StyledButton] looks: its title and its text and background colours. */
class ButtonConfig(val title: String, val textColor: Color, val backgroundColor: Color)

fun buttonConfig(
    title: String,
    textColor: Color = Color.White,
    backgroundColor: Color = Color(0xFF0072CE),
) = ButtonConfig(title, textColor, backgroundColor)

/** A full-width button drawn as [config] says, calling [onClick] when tapped. */
@Composable
fun StyledButton(config: ButtonConfig, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        color = config.backgroundColor,
        contentColor = config.textColor,
    ) { Text(config.title) }
}
