package kd

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The bordered text button's content: its [text] in the button style, placed by [textModifier]. */
@Suppress("UNUSED_PARAMETER")
class BorderedTextButtonContent(private val text: String, private val textModifier: Modifier, changed: Int, kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Text(text, textModifier, style = MaterialTheme.typography.button) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
