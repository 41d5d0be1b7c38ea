package logger

import app.brilaro.Logger2

/** The APM's logger. */
open class Logger {
    open fun logDebug(message: String) {
        Logger2.d("IBG-APM", message)
    }

    open fun logWarning(message: String) {
        Logger2.w("IBG-APM", message)
    }
}
