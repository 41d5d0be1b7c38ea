package results

import app.brilaro.Logger2

/** Logs a failed result of the SDK's guarded work (as an error when [isError], else a warning). */
object ResultLogging {
    @JvmStatic
    fun logIfFailed(isError: Boolean, message: String, result: Result<*>) {
        val failure = result.exceptionOrNull() ?: return
        if (isError) Logger2.e("IBG-Core", message, failure) else Logger2.w("IBG-Core", message, failure)
    }
}
