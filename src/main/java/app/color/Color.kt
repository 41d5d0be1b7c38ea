package app.color

/**
 * The packed colour longs of the text styles, read through Compose's own Color
 * (androidx.compose.ui.graphics.Color, whose value is the same packed long).
 */
object Color {
    @JvmField
    val Unspecified: Long = androidx.compose.ui.graphics.Color.Unspecified.value.toLong()

    @JvmStatic
    fun alphaOf(color: Long): Float = androidx.compose.ui.graphics.Color(color.toULong()).alpha

    @JvmStatic
    fun isEqual(a: Long, b: Long): Boolean = a == b

    @JvmStatic
    fun toStringColor(color: Long): String = androidx.compose.ui.graphics.Color(color.toULong()).toString()
}
