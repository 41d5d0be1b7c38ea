// Forwarder under the name the app's compiled vector code calls (app.compose.TextLayoutLambda
// replays it): the served Compose ui vector Path, whose JVM name is mangled and so can't be called
// from Java. The fill type, stroke cap and stroke join come as their Int values.
@file:JvmName("TextBindingAdapter")

package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathNode

/** A vector path: [pathData] filled with [fill] and stroked with [stroke]; defaults as Path's. */
@Composable
fun renderTextLayout(
    pathData: List<PathNode>,
    pathFillType: Int = 0,
    name: String = "",
    fill: Brush? = null,
    fillAlpha: Float = 1.0f,
    stroke: Brush? = null,
    strokeAlpha: Float = 1.0f,
    strokeLineWidth: Float = 0.0f,
    strokeLineCap: Int = 0,
    strokeLineJoin: Int = 0,
    strokeLineMiter: Float = 4.0f,
    trimPathStart: Float = 0.0f,
    trimPathEnd: Float = 1.0f,
    trimPathOffset: Float = 0.0f,
) {
    Path(
        pathData,
        if (pathFillType == 1) PathFillType.EvenOdd else PathFillType.NonZero,
        name, fill, fillAlpha, stroke, strokeAlpha, strokeLineWidth,
        when (strokeLineCap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
        when (strokeLineJoin) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
        strokeLineMiter, trimPathStart, trimPathEnd, trimPathOffset,
    )
}
