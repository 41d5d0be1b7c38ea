package app.sequences

/** The sequence steps the ANR trace parsing chains. */
object SequenceOps {
    @JvmStatic
    fun <T, R> map(sequence: Sequence<T>, transform: (T) -> R): Sequence<R> = sequence.map(transform)

    /** Drops the elements [predicate] matches (e.g. blank thread blocks). */
    @JvmStatic
    fun <T> filter(sequence: Sequence<T>, predicate: (T) -> Boolean): Sequence<T> = sequence.filterNot(predicate)

    @JvmStatic
    fun <T> firstOrNull(sequence: Sequence<T>): T? = sequence.firstOrNull()
}
