package app.rx.emitter

/** Hears that a piece of work completed. */
fun interface CompletionEmitter {
    fun onComplete()
}
