package app.dispatch2

/** Collects what the data hub holds; [DhController] runs it once every registered watcher is ready. */
fun interface Collector {
    operator fun invoke()
}
