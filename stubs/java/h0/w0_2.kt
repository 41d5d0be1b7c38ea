// Forwarder under the compiled name the app's compiled compose code calls: DisposableEffect and
// LaunchedEffect of the served Compose runtime.
package h0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object w0_2 {
    @JvmStatic
    fun c(key: Any?, effect: Any, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        val start = effect as DisposableEffectScope.() -> DisposableEffectResult
        val body: @Composable () -> Unit = { DisposableEffect(key, start) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    @JvmStatic
    fun f(key: Any?, block: Any, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        val effect = block as suspend CoroutineScope.() -> Unit
        val body: @Composable () -> Unit = { LaunchedEffect(key, effect) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
