/*
 * Builds the member-detail sheet for the member that the view model marks as tapped, reading and
 * changing state held on the view model. For the signed-in user it resolves the device's last
 * location through checkServiceArea and returns a fixed "me" config with cached visit data. For
 * anyone else it needs both the member in the group and a realtime entry. It then reads the
 * manual-refresh state once, resolves the place name and distance, and picks a refresh-button card
 * from that state and the age of the data. The shared userVisitInformation is reset and updated
 * before formatVisitSince reads it.
 */
package app.home

import android.location.Location
import adviser.PrefsRemoteConfigStorage
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.ManualRefreshTracker
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.data.remote.realtime.model.UserVisitArrivalData
import com.gm.guardian.util.toLatLng
import com.onstar.guardian.R
import java.util.concurrent.TimeUnit

/**
 * Builds the member-detail sheet config for the currently tapped member.
 */
class MemberCardLoader(private val viewModel: HomeViewModel) {

    /**
     * Returns the sheet config for whichever member is currently tapped, or
     * [MemberSheetConfig.EMPTY] if nobody is tapped, the tapped member is not in the group,
     * or its realtime entry is missing.
     */
    suspend operator fun invoke(
        memberGroup: Group?,
        realtimeData: Map<String, MemberRealtimeData>,
        lastLocationState: Location?,
        sheetVisibilityChanged: Unit
    ): MemberSheetConfig {
        // With no tapped member nothing is looked up, and the empty config is returned.
        val tappedGuid = viewModel.tappedMemberGuid ?: return MemberSheetConfig.EMPTY
        val context = viewModel.geocoder

        // If the tapped member is the current user, use the current location
        if (tappedGuid == viewModel.selfGuidValue) {
            // A null last location skips the service-area check and leaves checkedLocationName
            // null, so selfConfig shows the unknown-location string.
            val checkedLocationName = lastLocationState?.let { location ->
                viewModel.userDataManager.checkServiceArea(
                    location.toLatLng(),
                    context
                )
            }
            return selfConfig(checkedLocationName)
        }

        // If any piece is missing (the group, the member with this userGuid in it, or the realtime
        // entry for the guid), the empty config is returned instead of a partial sheet.
        val group = memberGroup ?: return MemberSheetConfig.EMPTY
        val member = group.members.firstOrNull { currentMember ->
            currentMember.userGuid == tappedGuid
        } ?: return MemberSheetConfig.EMPTY
        val realtimeMember = realtimeData[tappedGuid] ?: return MemberSheetConfig.EMPTY

        // Read refresh state once
        val tracker = viewModel.refreshTracker
        // refreshState is captured before onFailureSeen runs, and this one value drives the card
        // choice below, so acknowledging the failure does not change which card this call builds.
        val refreshState = tracker.getRefreshState(tappedGuid)
        val justFailed = refreshState is ManualRefreshTracker.RefreshState.Failed
        if (justFailed) tracker.onFailureSeen(tappedGuid)

        if (refreshState is ManualRefreshTracker.RefreshState.InProgress) {
            refreshState.timeLeftMs
        } else if (justFailed) {
            (refreshState as ManualRefreshTracker.RefreshState.Failed).timeLeftMs
        }

        val locationData = realtimeMember.locationData
        val locationName = locationData?.latLng?.let { ll ->
            viewModel.userDataManager.checkServiceArea(ll, context)
        }

        val info = viewModel.userVisitInformation
        // visitSince is cleared first because the visit update below runs only when this member
        // has arrival data; otherwise a value left from an earlier sheet would remain.
        info.visitSince = null
        val resources = info.appContext
        val address = locationName ?: resources.getString(R.string.memberdetails_sheet_location_unknown)
        // Distance is null unless both the member's location data and the device's last location
        // are present.
        val distanceKm = locationData?.let { data ->
            lastLocationState?.let { location ->
                DistanceUtils.distanceBetween(location.toLatLng(), data.latLng, info.distanceUtil, resources)
            }
        }
        realtimeMember.visitArrivalData?.let(info::updateVisitState)

        val relativeTimestamp =
            realtimeMember.ablyMessageTimestamp
        val timeFormatter = info.timeFormatter
        // All three cards carry the same relative-time label. Only the card type tells the UI
        // whether a refresh is running or failed, or, when there is no refresh, whether the data
        // is fresh.
        val card = when (refreshState) {
            is ManualRefreshTracker.RefreshState.InProgress ->
                RefreshingState(
                    timeFormatter.formatRelativeTime(resources, relativeTimestamp)
                )

            is ManualRefreshTracker.RefreshState.Failed ->
                FailedData(
                    timeFormatter.formatRelativeTime(resources, relativeTimestamp)
                )

            ManualRefreshTracker.RefreshState.None -> {
                val relativeTime = timeFormatter.formatRelativeTime(resources, relativeTimestamp)
                // The current time in seconds is compared with the timestamp plus a remote-config
                // minimum age that defaults to 60. With a timestamp of 1000 and the default, a
                // check at 1059 s gives FreshData and one at 1060 s gives OldDataState.
                if (
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) <
                    relativeTimestamp + (info.remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                        .readLong("MANUAL_MEMBER_REFRESH_MIN_AGE_S", 60L)
                ) {
                    FreshData(
                        label = relativeTime
                    )
                } else {
                    OldDataState(
                        label = relativeTime
                    )
                }
            }
        }

        // This is formatted after the visit state was reset and updated above, so it reflects this
        // member only.
        val visitSinceFormatted = info.formatVisitSince(ViewerRole.FAMILY_MEMBER)

        val name = member.firstName + " " + member.lastName

        // Inactive and permissions-disabled map to permissions denied, both logged-out states map
        // to logged out, and active or absent status shows no reason.
        val logoutReason = when (member.safetyServicesStatus) {
            FeatureStatus.INACTIVE -> LogoutReason.PermissionsDenied
            FeatureStatus.INACTIVE_PERMISSIONS_DISABLED -> LogoutReason.PermissionsDenied
            FeatureStatus.INACTIVE_LOGGED_OUT -> LogoutReason.LoggedOut
            FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL -> LogoutReason.LoggedOut
            FeatureStatus.ACTIVE -> null
            null -> null
        }

        // Unlike the self sheet, this one shows action buttons and takes battery and distance from
        // the member's data.
        return MemberSheetConfig(
            name = name,
            refreshButtonState = card,
            locationDescription = address,
            distance = distanceKm,
            showActionButtons = true,
            batteryPercent = realtimeMember.batteryPercent,
            visitSinceTimePeriod = visitSinceFormatted,
            uiShowVisitLabel = info.visibilityState,
            sheetWarning = logoutReason
        )
    }

    /** Builds the "me" member-sheet config; no refresh state applies. */
    private fun selfConfig(checkedLocationName: String?): MemberSheetConfig {
        val info = viewModel.userVisitInformation
        info.visitSince = null
        val context = info.appContext
        val address =
            checkedLocationName ?: context.getString(R.string.memberdetails_sheet_location_unknown)
        // The user's own arrival data comes from the local cache, not from realtime data. With no
        // cached entry, updateVisitState is still called, with null.
        val localCache = info.userDataManager.localCache
        val visitArrivalData =
            if (localCache.containsKey(RetainableKey.USER_VISIT_ARRIVAL_DATA)) {
                localCache.get(RetainableKey.USER_VISIT_ARRIVAL_DATA) as UserVisitArrivalData
            } else {
                null
            }
        info.updateVisitState(visitArrivalData)
        // The self sheet always shows the just-now label, has no distance, battery or warning, and
        // hides the action buttons.
        return MemberSheetConfig(
            name = context.getString(R.string.global_label_me),
            refreshButtonState = FreshData(
                label =context.getString(R.string.memberdetails_sheet_justNow)
            ),
            locationDescription = address,
            distance = null,
            showActionButtons = false,
            batteryPercent = null,
            visitSinceTimePeriod = info.formatVisitSince(ViewerRole.SELF),
            uiShowVisitLabel = info.visibilityState,
            sheetWarning = null
        )
    }
}
