package emitter

/** Receives the values of an EmitterSource, then its completion. */
interface Emitter {
    fun onNext(value: Any)

    fun onComplete()
}
