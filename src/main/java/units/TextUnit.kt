package units

/** A text size packed in a Long: the unit type in the high bits, the value's float bits in the low ones. */
object TextUnit {
    const val UNSPECIFIED: Long = 0x7FC00000L
}
