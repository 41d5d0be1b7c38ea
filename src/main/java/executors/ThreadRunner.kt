package executors

import android.os.Handler
import android.os.Looper

/** Posts work to the main thread. */
object ThreadRunner {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        main.post(runnable)
    }
}
