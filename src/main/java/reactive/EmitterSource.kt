package reactive

/** Produces one value for each subscriber through its emitter. */
interface EmitterSource<T> {
    fun subscribe(emitter: Emitter<T>)
}
