package transform

/** Changes an event before it is stored; [name] tells it apart in the logs. */
fun interface EventTransformer {
    fun transform(event: Any?): Any?
}
