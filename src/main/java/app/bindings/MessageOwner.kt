package app.bindings

/** What a press drives: [start] when a pointer goes down, [stop] once that pointer is released. */
interface MessageOwner {
    fun start()

    fun stop()
}
