package eventstore

/** One step run by the event store: on its database inside a transaction, or on a cursor. */
interface StoreFunction<T, U> {
    fun apply(p0: T): U
}
