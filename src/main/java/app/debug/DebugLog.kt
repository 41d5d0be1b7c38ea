package app.debug

import android.util.Log

/** Debug logging of the RUM agent. */
object DebugLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }
}
