package app.review

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The coroutine dispatchers the view models and jobs run on: `main` for UI work; `background()`
 * for the view models' own scope (`BaseViewModel.scope`), whose launched work writes LiveData
 * values directly (`value = ...`), which only the main thread may do. The network calls it makes
 * suspend without blocking that thread.
 */
open class DispatcherProvider @Inject constructor() {
    open val main: CoroutineDispatcher
        get() = Dispatchers.Main

    open fun background(): CoroutineDispatcher = Dispatchers.Main
}
