package threading

import android.os.Handler
import android.os.Looper
import app.executor.Executors2

/** Runs work on the main thread or on the SDK's background executor. */
object ThreadRunner {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else main.post(runnable)
    }

    @JvmStatic
    fun runInBackground(runnable: Runnable) = Executors2.execute(runnable)
}
