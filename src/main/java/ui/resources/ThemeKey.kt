/*
 * Key pairing a resource ID with a Resources.Theme. It is equal only when both the theme and the
 * ID match, and hashCode combines the two as theme hash times 31 plus the ID, which keeps it
 * consistent with equals.
 */
package ui.resources

import android.content.res.Resources

class ThemeKey constructor(
    val id: Int,
    val theme: Resources.Theme
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeKey) return false

        if (theme != other.theme) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(theme=$theme, id=$id)"
    }
}
