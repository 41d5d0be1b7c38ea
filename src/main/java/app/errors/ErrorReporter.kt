package app.errors

import app.report2.CacheWriter

/** Reports an SDK error with its message (the builder's text and the error's message) under [code]. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable, message: StringBuilder, code: Int, cause: Throwable?) {
        CacheWriter.reportError(code, message.append(error.message ?: "").toString(), cause)
    }
}
