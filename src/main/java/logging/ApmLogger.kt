package logging

import android.util.Log

/** The APM SDK's logger: errors go to the log under the APM tag. */
open class ApmLogger {
    /** Logs an error of this logger's owner, as [logError] does. */
    fun e(message: String, throwable: Throwable?) = logError(message, throwable)

    /** Logs a warning of this logger's owner, as the companion's [logWarning] does. */
    fun logWarning(message: String) = Companion.logWarning(message)

    /**
     * Whether messages of [level] (1 error, 2 warning, 3 info, 4 debug, 5 verbose) are logged, as
     * the platform's log level for the APM tag allows.
     */
    fun isLevelEnabled(level: Int): Boolean =
        Log.isLoggable("IBG-APM", when (level) {
            1 -> Log.ERROR
            2 -> Log.WARN
            3 -> Log.INFO
            4 -> Log.DEBUG
            else -> Log.VERBOSE
        })

    companion object {
        @JvmStatic
        fun logError(message: String, throwable: Throwable?) {
            Log.e("IBG-APM", message, throwable)
        }

        fun logWarning(message: String) {
            Log.w("IBG-APM", message)
        }
    }
}
