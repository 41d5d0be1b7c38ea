package reactive

/** Maps the value of a ValueSource to a new value. */
interface ValueMapper<T, R> {
    fun apply(p0: T): R
}
