package uy

import app.brilaro.Logger2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** The project's shared helpers its callers reach under this name: a failed result is logged with its message (m). */
object c_2 {
    @JvmStatic
    fun m(result: Result<*>, message: String, tag: String?, flags: Int) {
        result.exceptionOrNull()?.let { Logger2.e(tag ?: "IBG-Core", message, it) }
    }

    // Stand-in under the compiled name the app's compiled compose code calls for observeAsState of
    // Compose runtime-livedata (not served here): the LiveData's value as compose state, observed while
    // the composition's lifecycle owner is at least started.
    @JvmStatic
    fun <T> t0(liveData: LiveData<T>, initial: T, composer: Composer): State<T> {
        val body: @Composable () -> State<T> = { observeAsState(liveData, initial) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> State<T>)(composer, 0)
    }

    @Composable
    private fun <T> observeAsState(liveData: LiveData<T>, initial: T): State<T> {
        val owner = LocalLifecycleOwner.current
        val state = remember { mutableStateOf(liveData.value ?: initial) }
        DisposableEffect(liveData, owner) {
            val observer = Observer<T> { state.value = it }
            liveData.observe(owner, observer)
            onDispose { liveData.removeObserver(observer) }
        }
        return state
    }
}
