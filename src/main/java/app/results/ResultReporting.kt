package app.results

import app.brilaro.Logger2

/** The value of a successful result; a failure is logged with [message] under [tag] and gives [default]. */
fun <T> Result<T>.getOrReportError(default: T, message: String, tag: String = "IBG-Core"): T =
    getOrElse { error ->
        Logger2.logError(tag, message, error)
        default
    }

/** Logs a failure with [message]; the result is handed on unchanged. */
fun <T> Result<T>.reportOnFailure(message: String): Result<T> =
    onFailure { error -> Logger2.logError("IBG-Core", message, error) }

/** Logs a failure with [message] under [tag] and reports it as a non-fatal; the result is handed on. */
fun <T> Result<T>.reportIfFailure(message: String, tag: String = "IBG-Core"): Result<T> =
    onFailure { error ->
        Logger2.logError(tag, message, error)
        app.report2.CacheWriter.reportNonFatal(0, message, error)
    }
