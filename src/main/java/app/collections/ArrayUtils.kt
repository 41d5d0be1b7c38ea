package app.collections

/** Array helpers of the SDK. */
object ArrayUtils {
    /** The last element, or null for an empty array. */
    @JvmStatic
    fun getLast(array: Array<*>): Any? = array.lastOrNull()
}
