package errors

import app.brilaro.Logger2

/** Reports an error the SDK caught and went on from: it is logged under [tag]. */
object ErrorReporter {
    @JvmStatic
    fun report(message: String, tag: String, error: Throwable?) {
        Logger2.logError(tag, message, error)
    }
}
