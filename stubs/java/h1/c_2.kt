// Stand-in under the compiled name the app's compiled compose code calls for lottie-compose's
// rememberLottieComposition (lottie-compose cannot be resolved here): the composition of the raw
// resource, parsed once by the served Lottie library and kept with the composition.
package h1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

object c_2 {
    @JvmStatic
    fun E1(spec: z8.u_2, composer: Composer, changed: Int): State<LottieComposition?> {
        val body: @Composable () -> State<LottieComposition?> = {
            val context = LocalContext.current
            remember(spec.resId) { mutableStateOf(LottieCompositionFactory.fromRawResSync(context, spec.resId).value) }
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> State<LottieComposition?>)(composer, 0)
    }
}
