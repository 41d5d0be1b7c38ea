package guard

/** A piece of work run while a guard (a lock or a transaction) is held. */
interface GuardedSection<T> {
    fun execute(): T
}
