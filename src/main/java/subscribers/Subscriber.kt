package subscribers

/** Receives the events posted to the bus it is added to. */
fun interface Subscriber {
    fun onEvent(event: Any?)
}
