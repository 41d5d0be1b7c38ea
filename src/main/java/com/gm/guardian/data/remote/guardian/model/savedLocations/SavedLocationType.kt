/*
 * Lists the four saved-location categories. Each one pairs a label string resource with three
 * drawable variants: plain, highlighted and circle.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import androidx.annotation.DrawableRes
import com.onstar.guardian.R

/**
 * All four parameters are Int, so the compiler cannot catch swapped arguments. Each constant must
 * pass the string first, then the plain, highlighted and circle icons.
 */
enum class SavedLocationType(
    val stringRes: Int,
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconResHighlighted: Int,
    @DrawableRes val iconResCircle: Int
) {
    HOME(
        R.string.locations_locationType_home,
        R.drawable.icon_location_house,
        R.drawable.icon_location_house_highlighted,
        R.drawable.icon_location_house_circle
    ),
    WORK(
        R.string.locations_locationType_work,
        R.drawable.icon_location_briefcase,
        R.drawable.icon_location_briefcase_highlighted,
        R.drawable.icon_location_briefcase_circle
    ),
    SCHOOL(
        R.string.locations_locationType_school,
        R.drawable.icon_location_mortarboard,
        R.drawable.icon_location_mortarboard_highlighted,
        R.drawable.icon_location_mortarboard_circle
    ),
    OTHER(
        R.string.locations_locationType_other,
        R.drawable.icon_location_pin,
        R.drawable.icon_location_pin_highlighted,
        R.drawable.icon_location_pin_circle
    )
}
