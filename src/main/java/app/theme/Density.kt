package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/** The largest font scale the compose screens draw with; larger system settings are held to it. */
const val MAX_FONT_SCALE = 1.3f

/** Runs [content] with the system font scale, held to [MAX_FONT_SCALE] so the screens keep their layout. */
@Composable
fun ProvideScaledDensity(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(density.density, density.fontScale.coerceAtMost(MAX_FONT_SCALE)),
        content = content
    )
}

/** Runs [content] with the screen's density and text at its plain size (font scale 1). */
@Composable
fun ProvideDensity(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalDensity provides Density(LocalDensity.current.density, 1f), content = content)
}
