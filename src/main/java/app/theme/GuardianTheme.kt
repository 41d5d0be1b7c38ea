package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

/** The app's text styles; the compose screens take body, subtitle and button text from here. */
val GuardianTypography = Typography()

/** Runs [content] with the app's typography as the MaterialTheme. */
@Composable
fun GuardianTheme(content: @Composable () -> Unit) {
    MaterialTheme(typography = GuardianTypography, content = content)
}
