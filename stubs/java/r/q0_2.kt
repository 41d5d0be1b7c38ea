// Forwarder under the compiled name the app's compiled compose code calls: enter and exit
// transitions of the served Compose animation.
package r

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

object q0_2 {
    @JvmStatic
    fun d(spec: FiniteAnimationSpec<Float>): EnterTransition = fadeIn(spec)

    /** shrinkVertically towards [towards], the bottom when null. */
    @JvmStatic
    fun j(spec: FiniteAnimationSpec<IntSize>, towards: Alignment.Vertical?, defaults: Int): ExitTransition =
        shrinkVertically(spec, towards ?: Alignment.Bottom)
}
