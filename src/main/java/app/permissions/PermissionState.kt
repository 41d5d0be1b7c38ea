/*
 * Holds one permission group's icon, toggle flags and (header, child) row heights.
 */
package app.permissions

data class PermissionState(
    val drawableResourceId: Int,
    var justClicked: Boolean = false,
    var isOpen: Boolean = false,
    var height: Pair<Int, Int> = Pair(0, 0)
)
