/*
 * Holds four Long color values that cannot be changed after construction, and gives the class
 * value equality. Two instances with the same four colors compare equal and produce the same hash.
 */
package app.render

class FourColorSet {
    val colorPrimary: Long
    val colorSecondary: Long
    val colorTertiary: Long
    val colorQuaternary: Long

    constructor(
        colorPrimary: Long,
        colorSecondary: Long,
        colorTertiary: Long,
        colorQuaternary: Long,
    ) {
        this.colorPrimary = colorPrimary
        this.colorSecondary = colorSecondary
        this.colorTertiary = colorTertiary
        this.colorQuaternary = colorQuaternary
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same runtime class makes any object of another type unequal, and a
        // null argument is unequal too.
        if (other == null || this::class != other::class) return false
        val that = other as FourColorSet
        if (colorPrimary != that.colorPrimary) return false
        if (colorSecondary != that.colorSecondary) return false
        if (colorTertiary != that.colorTertiary) return false
        if (colorQuaternary != that.colorQuaternary) return false
        return true
    }

    override fun hashCode(): Int {
        // The four hashes are combined in field order with the multiplier 31, the same fields that
        // equals compares, so swapping two colors usually changes the hash.
        var result = colorPrimary.hashCode()
        result = result * 31 + colorSecondary.hashCode()
        result = result * 31 + colorTertiary.hashCode()
        return result * 31 + colorQuaternary.hashCode()
    }
}
