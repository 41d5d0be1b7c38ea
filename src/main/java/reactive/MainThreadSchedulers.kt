package reactive

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** The executor that runs work on the main thread. */
object MainThreadSchedulers {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun mainThread(): Executor = Executor { handler.post(it) }
}
