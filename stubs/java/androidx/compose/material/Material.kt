// Stand-in for the Compose Material library (androidx.compose.material), which no registry here
// serves: only the members the app's compose code calls, drawn with Compose foundation.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalMaterialApi

/** The text styles the app reads from MaterialTheme.typography. */
class Typography(
    val h6: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    val subtitle1: TextStyle = TextStyle(fontSize = 16.sp),
    val body1: TextStyle = TextStyle(fontSize = 16.sp),
    val body2: TextStyle = TextStyle(fontSize = 14.sp),
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    val caption: TextStyle = TextStyle(fontSize = 12.sp),
)

class Colors(
    val primary: Color = Color(0xFF0B5CAD),
    val onPrimary: Color = Color.White,
    val surface: Color = Color.White,
    val onSurface: Color = Color.Black,
)

val LocalTextStyle = compositionLocalOf { TextStyle.Default }
val LocalContentColor = compositionLocalOf { Color.Black }
internal val LocalTypography = staticCompositionLocalOf { Typography() }
internal val LocalColors = staticCompositionLocalOf { Colors() }

object MaterialTheme {
    val typography: Typography @Composable get() = LocalTypography.current
    val colors: Colors @Composable get() = LocalColors.current
}

@Composable
fun MaterialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalColors provides colors, LocalTypography provides typography) {
        ProvideTextStyle(typography.body1, content)
    }
}

@Composable
fun ProvideTextStyle(value: TextStyle, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.merge(value), content = content)
}

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    val shown = if (color != Color.Unspecified) color
        else if (style.color != Color.Unspecified) style.color else LocalContentColor.current
    val merged = style.merge(
        TextStyle(color = shown, fontSize = fontSize, fontWeight = fontWeight,
            textAlign = textAlign ?: TextAlign.Unspecified)
    )
    BasicText(text, modifier, merged, overflow = overflow, maxLines = maxLines)
}

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.onSurface,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    var m = modifier.shadow(elevation, shape, clip = false)
    if (border != null) m = m.border(border, shape)
    Box(m.background(color, shape).clip(shape), propagateMinConstraints = true) {
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
    color: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        shape = shape, color = if (enabled) color else color.copy(alpha = 0.12f),
        contentColor = if (enabled) contentColor else contentColor.copy(alpha = 0.38f),
    ) {
        ProvideTextStyle(MaterialTheme.typography.button) {
            Row(
                Modifier.defaultMinSize(minWidth = 64.dp, minHeight = 36.dp).padding(contentPadding),
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, color = Color.Transparent,
    contentColor = MaterialTheme.colors.primary,
    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp), content = content)

@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(rememberVectorPainter(imageVector), contentDescription, modifier, tint)

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Image(painter, contentDescription, modifier,
    colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint))
