package common

import app.brilaro.Logger2

/** The bug SDK's log calls by level, with their tag first. */
object Logger {
    @JvmStatic fun debug(tag: String, message: String) = Logger2.logDebug(tag, message)
    @JvmStatic fun verbose(tag: String, message: String) = Logger2.logVerbose(tag, message)
    @JvmStatic fun warn(tag: String, message: String) = Logger2.logWarning(tag, message)
    @JvmStatic fun error(tag: String, message: String) = Logger2.logError(tag, message)
    @JvmStatic fun logError(tag: String, message: String) = Logger2.logError(tag, message)
    @JvmStatic fun logException(tag: String, message: String, e: Throwable) = Logger2.logException(tag, message, e)
}
