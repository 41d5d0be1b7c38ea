package tracelog

import android.util.Log

/** The UI traces' log. */
object TraceLogger {
    private const val TAG = "IBG-APM"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
