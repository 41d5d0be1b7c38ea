package reports

import app.brilaro.Logger2

/** The APM's logger. */
open class ApmLogger {
    open fun logError(message: String, e: Throwable?) {
        Logger2.e("IBG-APM", message, e)
    }

    open fun logWarning(message: String) {
        Logger2.w("IBG-APM", message)
    }
}
