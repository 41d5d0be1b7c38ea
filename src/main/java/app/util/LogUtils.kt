package app.util

import app.brilaro.Logger2

/** The SDK's log by tag. */
object LogUtils {
    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Logger2.logVerbose(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        Logger2.e(tag, message)
    }
}
