package logging

import android.util.Log

/** The APM SDK's logger: errors go to the log under the APM tag. */
open class ApmLogger {
    /** Logs an error of this logger's owner, as [logError] does. */
    fun e(message: String, throwable: Throwable?) = logError(message, throwable)

    companion object {
        @JvmStatic
        fun logError(message: String, throwable: Throwable?) {
            Log.e("APM", message, throwable)
        }

        @JvmStatic
        fun logWarning(message: String) {
            Log.w("APM", message)
        }
    }
}
