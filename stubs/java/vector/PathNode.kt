// Stand-in for the vector-drawing library's path model (its path nodes and parser state are not
// served in the form the code uses): one command of SVG-style path data. A node
// says whether it is a cubic or a quadratic curve, which a following reflective command mirrors.
package vector

sealed class PathNode(val isCurve: Boolean = false, val isQuad: Boolean = false)

object ClosePath : PathNode()

data class RelativeMoveTo(val dx: Float, val dy: Float) : PathNode()

data class MoveTo(val x: Float, val y: Float) : PathNode()

data class RelativeLineTo(val dx: Float, val dy: Float) : PathNode()

data class LineTo(val x: Float, val y: Float) : PathNode()

data class RelativeHorizontalTo(val dx: Float) : PathNode()

data class HorizontalTo(val x: Float) : PathNode()

data class RelativeVerticalTo(val dy: Float) : PathNode()

data class VerticalTo(val y: Float) : PathNode()

data class RelativeCurveTo(
    val dx1: Float,
    val dy1: Float,
    val dx2: Float,
    val dy2: Float,
    val dx3: Float,
    val dy3: Float
) : PathNode(isCurve = true)

data class CurveTo(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val x3: Float,
    val y3: Float
) : PathNode(isCurve = true)

data class RelativeReflectiveCurveTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) :
    PathNode(isCurve = true)

data class ReflectiveCurveTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode(isCurve = true)

data class RelativeQuadTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) : PathNode(isQuad = true)

data class QuadTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode(isQuad = true)

data class RelativeReflectiveQuadTo(val dx: Float, val dy: Float) : PathNode(isQuad = true)

data class ReflectiveQuadTo(val x: Float, val y: Float) : PathNode(isQuad = true)

data class RelativeArcTo(
    val horizontalRadius: Float,
    val verticalRadius: Float,
    val theta: Float,
    val isMoreThanHalf: Boolean,
    val isPositiveArc: Boolean,
    val dx: Float,
    val dy: Float
) : PathNode()

data class ArcTo(
    val horizontalRadius: Float,
    val verticalRadius: Float,
    val theta: Float,
    val isMoreThanHalf: Boolean,
    val isPositiveArc: Boolean,
    val x: Float,
    val y: Float
) : PathNode()
