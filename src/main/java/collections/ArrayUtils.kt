package collections

/** Array helpers of the APM agent's attribute filters. */
object ArrayUtils {
    /** True when the array holds an element equal to [value]. */
    @JvmStatic
    fun contains(array: Array<*>, value: Any?): Boolean = array.contains(value)

    /** The elements as "[a, b, c]". */
    @JvmStatic
    fun toDisplayString(array: Array<*>): String = array.joinToString(", ", "[", "]")
}
