package app.emitters

/** Receives the values of one subscription, then its completion. */
interface ValueEmitter {
    fun emit(value: Any)

    fun complete()
}
