package app.utils

import app.brilaro.Logger2
import app.report2.CacheWriter

/** The SDK's handling of guarded work's results: a failure is logged under a tag and reported. */
object ResultUtils {
    /** The value of a successful [result]; a failure is logged and reported with [message] and gives [default]. */
    @JvmStatic
    fun <T> getOrReport(result: Result<T>, default: T, message: String, tag: String, level: Int): T {
        logFailure(result, message, tag, level)
        return result.getOrDefault(default)
    }

    /** Logs and reports a failed [result] with [message] under [tag]; [level] is the report's code. */
    @JvmStatic
    fun logFailure(result: Result<*>, message: String, tag: String, level: Int) {
        val error = result.exceptionOrNull() ?: return
        Logger2.logError(tag, message, error)
        CacheWriter.reportError(level, message, error)
    }
}
