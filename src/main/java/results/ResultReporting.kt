package results

import app.brilaro.Logger2

/** Logs a failure with [message] under [tag]; the result is handed on unchanged. */
fun <T> Result<T>.reportIfFailed(message: String, tag: String = "IBG-Core"): Result<T> =
    onFailure { error -> Logger2.logError(tag, message, error) }

/** The value of a successful result; a failure is logged with [message] under [tag] and gives [default]. */
fun <T> Result<T>.getOrReport(default: T, message: String, tag: String = "IBG-Core"): T =
    getOrElse { error ->
        Logger2.logError(tag, message, error)
        default
    }
