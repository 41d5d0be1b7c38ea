// Stand-in under the compiled name the app's compiled compose code calls for lottie-compose's
// LottieAnimation (lottie-compose cannot be resolved here): the served Lottie view in the layout,
// playing [composition] [iterations] times (Int.MAX_VALUE: for ever).
package d0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

object e1_2 {
    @JvmStatic
    fun d(
        composition: com.airbnb.lottie.LottieComposition?, modifier: Modifier?, isPlaying: Boolean, restartOnPlay: Boolean,
        clipSpec: Any?, speed: Float, iterations: Int, outlineMasksAndMattes: Boolean, applyOpacityToLayers: Boolean,
        enableMergePaths: Boolean, renderMode: Any?, reverseOnRepeat: Boolean, maintainOriginalImageBounds: Boolean,
        dynamicProperties: Any?, alignment: Any?, clipToCompositionBounds: Boolean, contentScale: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            AndroidView({ LottieAnimationView(it) }, modifier ?: Modifier) { view ->
                if (composition != null && view.composition !== composition) {
                    view.setComposition(composition)
                    view.repeatCount = if (iterations == Int.MAX_VALUE) LottieDrawable.INFINITE else maxOf(iterations - 1, 0)
                    if ((defaults and 0x20) == 0) view.speed = speed
                    view.playAnimation()
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
