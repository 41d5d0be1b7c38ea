package wrapper

import androidx.compose.runtime.Composable
import app.theme.GuardianTheme

/** Wraps a compose screen's content in the app's theme. */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    GuardianTheme(content)
}
