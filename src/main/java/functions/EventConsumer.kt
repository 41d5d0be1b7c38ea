package functions

/** Takes the events a subjects.EventSubject posts. */
fun interface EventConsumer {
    @Throws(Exception::class)
    fun accept(event: Any?)
}
