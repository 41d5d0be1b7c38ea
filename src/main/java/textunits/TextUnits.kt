package textunits

/** Packs a text size's value with its unit type. */
object TextUnits {
    @JvmStatic
    fun create(value: Float, unitType: Long): Long = unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
