package ui.unit

/**
 * A text size packed in a Long: its unit type in bits 32-39 (0 unspecified, 0x1_0000_0000 sp,
 * 0x2_0000_0000 em) and its value as the float bits of the low 32 bits.
 */
object TimestampUtil {
    @JvmStatic
    fun getType(packed: Long): Long = packed and 0xFF00000000L

    @JvmStatic
    fun getValue(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun isSame(a: Long, b: Long): Boolean = a == b

    /** "Unspecified", or the value with its unit: 16.0.sp, 1.5.em. */
    @JvmStatic
    fun formatUnit(packed: Long): String = when (getType(packed)) {
        0L -> "Unspecified"
        0x100000000L -> "${getValue(packed)}.sp"
        0x200000000L -> "${getValue(packed)}.em"
        else -> "Invalid"
    }
}
