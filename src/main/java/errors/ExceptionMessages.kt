package errors

/** The SDK's failure messages: the caller's text (if any) followed by the throwable's message. */
object ExceptionMessages {
    @JvmStatic
    fun build(message: String?, throwable: Throwable): String =
        if (message.isNullOrEmpty()) throwable.message ?: throwable.toString() else message + ": " + throwable.message
}
