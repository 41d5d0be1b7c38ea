package utils

/** Array helpers used by the SDK's converters. */
object ArrayUtils {
    /** True when the array holds an element equal to [value]. */
    @JvmStatic
    fun contains(array: Array<*>?, value: Any?): Boolean = array != null && array.contains(value)
}
