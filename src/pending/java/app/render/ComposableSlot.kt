/*
 * Wraps an optional composable content lambda and renders it according to kind, which picks the
 * container, theme or provider placed around it. Kind 2 builds a new slot with kind 1 to reuse the
 * minimum-sized, centered box under the button text style. The changed field is only passed into
 * that nested slot and is not read anywhere else.
 */
package app.render

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ProvideScaledDensity
import app.theme.ThemeColors
import app.theme.ThemeTypography

class ComposableSlot {
    val changed: Int
    val content: (@Composable () -> Unit)?
    val kind: Int

    constructor(
        content: (@Composable () -> Unit)?,
        changed: Int,
        kind: Int,
    ) {
        this.content = content
        this.changed = changed
        this.kind = kind
    }

    @Composable
    fun renderContent() {
        when (kind) {
            0 -> {
                Box {
                    // Kind 0 is the only branch that accepts null content, drawing an empty Box.
                    content?.invoke()
                }
            }
            1 -> {
                Box(
                    modifier = Modifier.defaultMinSize(minWidth = f0.u1_2.a, minHeight = f0.u1_2.a),
                    contentAlignment = Alignment.Center,
                ) {
                    // Throws NullPointerException when content is null, and every other non-zero
                    // kind does the same.
                    content!!()
                }
            }
            2 -> {
                ProvideTextStyle(MaterialTheme.typography.button) {
                    ComposableSlot(content, changed, 1).renderContent()
                }
            }
            3 -> {
                com.launchdarkly.sdk.android.q0_2.g(content!!)
            }
            4 -> {
                com.launchdarkly.sdk.android.q0_2.g(content!!)
            }
            5 -> {
                f0.m3_2.d(content!!)
            }
            6 -> {
                // Supplies the app's colors and typography to MaterialTheme for everything drawn
                // inside content.
                MaterialTheme(
                    colors = ThemeColors,
                    typography = ThemeTypography,
                    content = content!!,
                )
            }
            else -> {
                ProvideScaledDensity(content = content!!)
            }
        }
    }
}
