/*
 * Draws a full-width Surface that is at least minHeight tall and lays its content out in a Row.
 * After each layout it writes the Surface's measured pixel height into heightState, which the
 * caller owns and can read to size other content.
 */
package app.render

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp

@Composable
fun RequiredHeightContent(
    modifier: Modifier,
    minHeight: Dp,
    heightState: MutableState<Int>,
    shape: Shape,
    color: Color,
    contentColor: Color,
    elevation: Dp,
    content: @Composable RowScope.() -> Unit,
) {
    // requiredHeightIn ignores the incoming constraints, so the minimum height still holds when
    // the parent offers less space.
    val outerModifier = modifier.fillMaxWidth().requiredHeightIn(min = minHeight)
    // The height is stored in pixels, not Dp. Writing it into the shared state recomposes readers
    // of heightState when the value changes.
    val onGloballyPositioned = outerModifier.onGloballyPositioned { heightState.value = it.size.height }
    Surface(
        modifier = onGloballyPositioned,
        shape = shape,
        color = color,
        contentColor = contentColor,
        elevation = elevation,
    ) {
        Row(content = content)
    }
}
