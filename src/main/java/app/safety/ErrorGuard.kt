package app.safety

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the capture hooks from ever breaking the app: a hook that fails is reported here, and
 * after a failure the hooks stop capturing ([disabled]) for the rest of the process.
 */
object ErrorGuard {
    private const val TAG = "heap-autocapture"

    val disabled = AtomicBoolean(false)

    /** A hook failed: capture is switched off. */
    fun handle(t: Throwable) {
        disabled.set(true)
        Log.w(TAG, "Autocapture disabled after an error", t)
    }

    /** A recoverable capture error: it is logged and capture goes on. */
    fun report(t: Throwable) {
        Log.w(TAG, "Autocapture error", t)
    }
}
