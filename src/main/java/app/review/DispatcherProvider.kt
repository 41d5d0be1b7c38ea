package app.review

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The coroutine dispatchers the view models and jobs run on: `main` for UI work, `background()`
 * for I/O.
 */
open class DispatcherProvider @Inject constructor() {
    open val main: CoroutineDispatcher
        get() = Dispatchers.Main

    open fun background(): CoroutineDispatcher = Dispatchers.IO
}
