/*
 * Turns a member's raw sheet inputs into values ready to bind: text, string, drawable and color
 * resource IDs, and show or hide flags. Every derived value except the five delegating getters is
 * computed once at construction, so copy() is how to get updated values. EMPTY provides a blank
 * starting sheet.
 */
package app.home

import androidx.annotation.ColorRes
import com.onstar.guardian.R
import app.home.CardState

data class MemberSheetConfig(
    val name: String,
    val refreshButtonState: CardState,
    val locationDescription: String,
    val distance: String?,
    val showActionButtons: Boolean,
    val batteryPercent: Int?,
    val visitSinceTimePeriod: String?,
    val uiShowVisitLabel: ShowMode,
    val sheetWarning: LogoutReason?
) {

    /**
     * A null percent becomes an empty string; 57 becomes "57%".
     */
    val batteryText: String = batteryPercent
        ?.let { percent -> "$percent%" }
        .orEmpty()

    val visitSinceText: String = visitSinceTimePeriod.orEmpty()

    val visitLabelRes: Int = when (uiShowVisitLabel) {
        ShowMode.SHOW_NEAR -> R.string.memberdetails_sheet_near
        ShowMode.SHOW_IN_TRANSIT -> R.string.memberdetails_sheet_inTransit
    }

    /**
     * The thresholds match colorRes below: 0 to 19 and 20 to 74 each pick their own icon, while
     * null, 75 and up, and negative values all fall to else.
     */
    val iconRes: Int = when (batteryPercent) {
        in (0..19) -> 2131231265
        in (20..74) -> 2131231264
        else -> 2131231263
    }

    @ColorRes
    val colorRes: Int = when (batteryPercent) {
        in (0..19) -> R.color.error
        in (20..74) -> R.color.sunshade
        else -> R.color.dodger_blue
    }

    val batteryUnknown: Boolean = batteryPercent == null
    val distanceUnknown: Boolean = distance == null

    /**
     * With no else, this when must cover every LogoutReason plus null, so a new reason fails to
     * compile until it is mapped here.
     */
    val disabledReasonRes: Int? = when (sheetWarning) {
        LogoutReason.PermissionsDenied -> R.string.memberdetails_sheet_servicesDisabledReason_permissionsTurnedOff
        LogoutReason.LoggedOut -> R.string.memberdetails_sheet_servicesDisabledReason_userLoggedOut
        null -> null
    }

    val disabledReasonMissing = disabledReasonRes == null

    val refreshButtonLabel = refreshButtonState.label

    /**
     * The four state whens below have no else, so a new CardState subtype must be added to each of
     * them before this compiles.
     */
    val refreshEnabled = when (refreshButtonState) {

        is FreshData,
        is RefreshingState -> false

        is FailedData,
        is OldDataState -> true
    }

    /**
     * True only for FreshData; hideRefreshButton reads this value.
     */
    val showLoadingIndicator = when (refreshButtonState) {

        is FreshData -> true

        is RefreshingState,
        is FailedData,
        is OldDataState -> false
    }

    /**
     * True only for RefreshingState; refreshing reads this value.
     */
    val showsTimestamp = when (refreshButtonState) {

        is RefreshingState -> true

        is FreshData,
        is FailedData,
        is OldDataState -> false
    }

    @ColorRes
    val timestampColorRes: Int = when (refreshButtonState) {

        is FreshData -> R.color.malibu_light

        is OldDataState,
        is FailedData,
        is RefreshingState -> R.color.member_details_sheet_timestamp_and_refresh
    }

    /** The member details sheet's names for the values above. */
    val hideDetails: Boolean get() = batteryUnknown
    val hideDisabledReason: Boolean get() = disabledReasonMissing
    val hideDistance: Boolean get() = distanceUnknown
    val hideRefreshButton: Boolean get() = showLoadingIndicator
    val refreshing: Boolean get() = showsTimestamp

    /** The visit label's icon: a pin when near a place, a car in transit. */
    val statusIconRes: Int = when (uiShowVisitLabel) {
        ShowMode.SHOW_NEAR -> R.drawable.icon_location_pin
        ShowMode.SHOW_IN_TRANSIT -> R.drawable.ic_vehicle_color_other
    }

    companion object {
        /**
         * Traced through: null battery and distance set hideDetails and hideDistance, the null
         * warning sets hideDisabledReason, and FreshData hides the refresh button and makes
         * refreshEnabled false.
         */
        val EMPTY = MemberSheetConfig(
            name = "",
            refreshButtonState = FreshData(""),
            locationDescription = "",
            distance = null,
            showActionButtons = false,
            batteryPercent = null,
            visitSinceTimePeriod = null,
            uiShowVisitLabel = ShowMode.SHOW_NEAR,
            sheetWarning = null
        )
    }
}
