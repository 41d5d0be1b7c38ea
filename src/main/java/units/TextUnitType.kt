package units

/** The packed unit types of a text size: unspecified (0), sp (1 shl 32), em (2 shl 32). */
object TextUnitType {
    @JvmStatic
    fun isEqual(a: Long, b: Long): Boolean = a == b
}
