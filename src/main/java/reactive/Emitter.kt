package reactive

/** Receives the single value (or the error) of a ValueSource. */
interface Emitter<T> {
    fun onSuccess(value: T)

    fun onError(error: Throwable)
}
