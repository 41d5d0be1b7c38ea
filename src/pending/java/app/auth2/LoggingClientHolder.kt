package app.auth2

object LoggingClientHolder {
    /**
     * Built once, on first access of the object, and shared afterwards.
     */
    val loggingClient = t70.b_2(OkHttpLogger()).apply {
        b = t70.a_2.BODY
    }
}
