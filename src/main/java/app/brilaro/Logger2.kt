package app.brilaro

import android.util.Log

/**
 * The app's logger: each call writes one line to the Android log under the caller's tag (or an
 * error code), with the throwable's stack trace where one is given.
 */
object Logger2 {
    private const val TAG = "Guardian"

    private fun text(message: Any?): String = message?.toString() ?: "null"

    @JvmStatic fun d(tag: String, message: Any?) { Log.d(tag, text(message)) }
    @JvmStatic fun i(tag: String, message: Any?) { Log.i(tag, text(message)) }
    @JvmStatic fun w(tag: String, message: Any?) { Log.w(tag, text(message)) }
    @JvmStatic @JvmOverloads fun e(tag: String, message: Any?, throwable: Throwable? = null) { Log.e(tag, text(message), throwable) }

    @JvmStatic fun debug(tag: String, message: Any?) = d(tag, message)
    @JvmStatic fun logDebug(tag: String, message: Any?) = d(tag, message)
    @JvmStatic fun log(tag: String, message: Any?) = d(tag, message)
    @JvmStatic fun verbose(tag: String, message: Any?) { Log.v(tag, text(message)) }
    @JvmStatic fun logVerbose(tag: String, message: Any?) = verbose(tag, message)
    @JvmStatic fun info(tag: String, message: Any?) = i(tag, message)
    @JvmStatic fun logInfo(tag: String, message: Any?) = i(tag, message)
    @JvmStatic fun warn(tag: String, message: Any?) = w(tag, message)
    @JvmStatic fun logWarning(tag: String, message: Any?) = w(tag, message)
    @JvmStatic fun logWarn(tag: String, message: Any?) = w(tag, message)
    @JvmStatic fun trace(tag: String, message: Any?) = verbose(tag, message)
    @JvmStatic fun trace(message: Any?) = verbose(TAG, message)
    @JvmStatic fun traceWithTag(message: Any?) = verbose(TAG, message)

    @JvmStatic @JvmOverloads fun error(tag: String, message: Any?, throwable: Throwable? = null) = e(tag, message, throwable)
    @JvmStatic @JvmOverloads fun logError(tag: String, message: Any?, throwable: Throwable? = null) = e(tag, message, throwable)
    @JvmStatic fun logError(code: Int, message: Any?, throwable: Throwable?) = e(TAG, "[$code] ${text(message)}", throwable)
    @JvmStatic fun logErrorMessage(tag: String, message: Any?) = e(tag, message)
    @JvmStatic fun errorWithThrowable(tag: String, message: Any?, throwable: Throwable?) = e(tag, message, throwable)
    @JvmStatic fun logErrorWithThrowable(tag: String, message: Any?, throwable: Throwable?) = e(tag, message, throwable)
    @JvmStatic fun logErrorWithException(tag: String, message: Any?, throwable: Throwable?) = e(tag, message, throwable)
    @JvmStatic fun logException(tag: String, message: Any?, throwable: Throwable?) = e(tag, message, throwable)
}
