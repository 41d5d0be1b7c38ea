package collections

/** Array helpers of the APM agent's attribute filters. */
object ArrayUtils {
    /** The array's elements as a list, in [comparator]'s order. */
    @JvmStatic
    fun <T> sorted(array: Array<out T>, comparator: Comparator<in T>): List<T> = array.sortedWith(comparator)

    /** True when the array holds an element equal to [value]. */
    @JvmStatic
    fun contains(array: Array<*>, value: Any?): Boolean = array.contains(value)

    /** The elements as "[a, b, c]". */
    @JvmStatic
    fun toDisplayString(array: Array<*>): String = array.joinToString(", ", "[", "]")
}
