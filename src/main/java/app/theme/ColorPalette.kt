package app.theme

import androidx.compose.ui.graphics.Color

/** The colours the compose screens name directly. */
object ColorPalette {
    /** The full-screen background of the app-deprecation screen (as theme.hoverColor). */
    val hoverColor: Color = theme.hoverColor
}
