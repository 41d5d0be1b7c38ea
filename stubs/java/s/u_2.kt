// Stand-in under the compiled name the app's compiled compose code uses for an easing curve of the
// served Compose animation-core: the cubic Bezier through (x1, 0) and (x2, 1).
package s

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

class u_2(x1: Float, x2: Float) : Easing {
    private val curve = CubicBezierEasing(x1, 0f, x2, 1f)

    override fun transform(fraction: Float): Float = curve.transform(fraction)
}
