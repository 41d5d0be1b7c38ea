package app.apm.logging

import app.brilaro.Logger2

/** The APM's logger: warnings and errors go to the SDK's log under the APM tag. */
open class LoggerHolder {
    open fun logWarning(message: String) {
        Logger2.w("IBG-APM", message)
    }

    open fun logError(message: String, error: Throwable?) {
        Logger2.e("IBG-APM", message, error)
    }
}
