package ui.unit

/** Compares packed values. */
object LongUtil {
    @JvmStatic
    fun areEqual(a: Long, b: Long): Boolean = a == b
}
