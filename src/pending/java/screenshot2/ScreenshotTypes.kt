/*
 * Keeps the active view filters, built from integer type codes that are deduplicated and then
 * translated in two steps.
 */
package screenshot2

internal object ScreenshotTypes {

    var types: List<CountryByRegion> = emptyList()

    fun setTypes(vararg types: Int) {
        // No values, or only zeros, leave an empty list
        ScreenshotTypes.types = types.toSet()
            .takeIf { set -> set.any { it != 0 } }
            ?.mapNotNull {
                when (it) {
                    1 -> 3
                    2 -> 4
                    3 -> 5
                    else -> null
                }
            }?.mapNotNull {
                when (it) {
                    2 -> PrivateViewFilter
                    3 -> CarouselFragment
                    4 -> PermissionStatus
                    5 -> SettingsFragment
                    else -> null
                }
            }
            ?: emptyList()
    }
}
