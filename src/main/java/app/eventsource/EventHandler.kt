package app.eventsource

/** Hears a server-sent event stream: its comment lines and its errors. */
interface EventHandler {
    fun onComment(comment: String?)

    fun onError(error: Throwable?)
}
