// Forwarder under the compiled name the app's compiled compose code calls: the served Compose
// animation-core tween.
package u00

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

object n_2 {
    @JvmStatic
    fun <T> W(durationMillis: Int, delayMillis: Int, easing: Easing): TweenSpec<T> = tween(durationMillis, delayMillis, easing)

    /** tween with bit 1 of [defaults] keeping no delay. */
    @JvmStatic
    fun <T> X(durationMillis: Int, delayMillis: Int, easing: Easing?, defaults: Int): TweenSpec<T> =
        tween(durationMillis, if ((defaults and 2) != 0) 0 else delayMillis, easing ?: FastOutSlowInEasing)
}
