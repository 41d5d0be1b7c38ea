package app.roadside.vehicleinfo

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.roadside.VehicleColor
import roadside.GroupSize

/**
 * needsFallback is true whenever any field is missing, except for the TWO_OR_THREE category.
 */
class VehicleInfo(
    val year: String?,
    val make: String?,
    val model: String?,
    val badge: VehicleColor?,
    val category: GroupSize?,
) {
    constructor(year: String, make: String, category: GroupSize?)
            : this(year, make, null, null, category)

    constructor(year: String, make: String, model: String, category: GroupSize?)
            : this(year, make, model, null, category)

    /** The chosen colour, or null. */
    val color: VehicleColor? get() = badge

    val hasYear: Boolean by lazy { year != null }
    /**
     * Each has* flag also requires every earlier field, so a make without a year counts as absent.
     */
    val hasMake: Boolean by lazy { year != null && make != null }
    val hasModel: Boolean by lazy { year != null && make != null && model != null }
    val complete: Boolean by lazy { year != null && make != null && model != null && badge != null  }
    val needsFallback: Boolean by lazy { !complete && category != GroupSize.TWO_OR_THREE }

    /**
     * Both resources stay null when no badge is given.
     */
    @DrawableRes
    val iconRes: Int? = run { badge?.iconRes }

    @StringRes
    val stringRes: Int? = run { badge?.stringRes }

    /** What the vehicle-info screen binds: each row shows once the rows before it are filled. */
    val showMake: Boolean get() = hasYear
    val showModel: Boolean get() = hasMake
    val showColor: Boolean get() = hasModel
    val showSubmit: Boolean get() = complete
    val colorIconRes: Int? get() = iconRes
    val colorNameRes: Int? get() = stringRes
    val wheelCount: GroupSize? get() = category
    /** The call-advisor link is offered while the vehicle still needs the fallback. */
    val canCallAdvisor: Boolean get() = needsFallback
}
