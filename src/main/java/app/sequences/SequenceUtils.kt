package app.sequences

/** Makes a sequence that can be iterated only once (it reads a stream). */
object SequenceUtils {
    @JvmStatic
    fun <T> wrap(sequence: Sequence<T>): Sequence<T> = sequence.constrainOnce()
}
