package callables

/** A call that returns a value. */
interface ReturnableCall<T> {
    fun run(): T
}
