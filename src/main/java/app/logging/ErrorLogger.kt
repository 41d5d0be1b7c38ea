package app.logging

/** Receives the exceptions a request factory meets while it builds or sends a request. */
interface ErrorLogger {
    fun logError(e: Exception)
}
