/*
 * Turns group and realtime data into MemberMapMarkerData for the home map. A caller holding only
 * untyped values goes through invoke, which picks the member builder or the self builder by label
 * and casts its two arguments to match. buildMemberMarkers joins each member with its realtime
 * entry by userGuid, drops members with no location or with privacy on, and adds a warning for
 * inactive safety services or low battery. buildSelfMarker takes its data from the user profile
 * and the device location. Both builders get the marker scale from getMarkerAlpha for the current
 * selection.
 */
package app.home

import android.location.Location
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.realtime.model.MemberRealtimeData
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.toLatLng
import adviser.PrefsRemoteConfigStorage

class MemberMarkerBuilder(val label: Int, val repository: HomeViewModel) {

    // label 0 builds the markers of the group members, any other label the marker of the user
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(first: Any?, second: Any?, selection: AbstractMarker): Any =
        when (label) {
            // The casts fail at runtime if label and argument types disagree: label 0 needs a
            // Group? and a Map of realtime data, and any other label needs a Location? and a
            // Group?.
            0 -> buildMemberMarkers(first as Group?, second as Map<String, MemberRealtimeData>, selection)
            else -> buildSelfMarker(first as Location?, second as Group?, selection)
        }

    fun buildMemberMarkers(
        group: Group?,
        realtime: Map<String, MemberRealtimeData>,
        selection: AbstractMarker
    ): List<MemberMapMarkerData> {
        val viewModel = repository
        // A missing group yields no markers rather than an error.
        if (group == null) return emptyList()

        // Read once, before the member loop, so every member is filtered against the same
        // self-privacy value.
        val showSelfPrivacy = viewModel.selfPrivacyHelper.isSelfPrivacyOn()

        return group.members
            .associateBy({ it }, { realtime[it.userGuid] })
            .filter { (_, rta) -> rta?.locationData != null }
            .filter { (_, rta) ->
                // even if self privacy is on,
                // show markers if location sharing update is enabled
                rta!!.isPrivacyOn.not()
                        && (viewModel.isFeatureFlagEnabled(FeatureFlag.LOCATION_SHARING_UPDATES) || !showSelfPrivacy)
            }
            .mapValues { (member, rta) ->
                val groupIndex = group.members.indexOfFirst { it.userGuid == member.userGuid }
                // The threshold comes from stored remote config and falls back to 20 when the key
                // is absent; the cast fails if remoteConfigStorage is some other implementation.
                val batteryThreshold =
                    (viewModel.remoteConfigStorage as PrefsRemoteConfigStorage).preferences
                        .readInt("BATTERY_ALERT_PERCENT", 20)

                // An inactive safety-services status takes precedence, and battery is checked only
                // when the status is null or not inactive. With threshold 20, a battery of 20
                // gives BatteryLow and 21 gives null.
                val serviceDisableReason: ServiceDisableReason? = member.safetyServicesStatus?.let {
                    when (it) {
                        FeatureStatus.INACTIVE,
                        FeatureStatus.INACTIVE_PERMISSIONS_DISABLED,
                        FeatureStatus.INACTIVE_LOGGED_OUT,
                        FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL -> ServiceDisableReason.SafetyServicesDisabled
                        else -> null
                    }
                } ?: rta?.batteryPercent?.let { percent ->
                    if (percent <= batteryThreshold) ServiceDisableReason.BatteryLow else null
                }

                // The non-null assertions hold because the first filter kept only entries with
                // locationData. An initial falls back to char 0 when a name is null or empty.
                MemberMapMarkerData(
                    guid = member.userGuid,
                    isSelf = false,
                    markerWarning = serviceDisableReason,
                    firstInitial = member.firstName?.firstOrNull() ?: 0.toChar(),
                    imageUrl = member.imageUrl,
                    indexInGroup = groupIndex,
                    latLng = rta!!.locationData!!.latLng,
                    locationAccuracyM = rta.locationData!!.locationAccuracyM,
                    lastInitial = member.lastName?.firstOrNull() ?: 0.toChar(),
                    scaleFactor = viewModel.getMarkerAlpha(selection, member.userGuid)
                )
            }.values.toList()
    }

    /**
     * groupIdx is -1 when the group is null or the user's guid is not among its members.
     */
    fun buildSelfMarker(location: Location?, group: Group?, selection: AbstractMarker): MemberMapMarkerData {
        val viewModel = repository
        val groupIdx = group?.members?.indexOfFirst { it.userGuid == viewModel.selfGuidValue } ?: -1

        // selfGuidValue must be set, or the assertion throws. With no location, a newly
        // constructed Location supplies the coordinates (0, 0) and the accuracy becomes 0.0.
        return MemberMapMarkerData(
            guid = viewModel.selfGuidValue!!,
            isSelf = true,
            markerWarning = null,
            firstInitial = viewModel.userProfile.firstName.firstOrNull() ?: 0.toChar(),
            imageUrl = viewModel.userProfile.imageUrl,
            indexInGroup = groupIdx,
            latLng = (if (location != null) location.toLatLng() else Location("").toLatLng()),
            locationAccuracyM = location?.accuracy?.toDouble() ?: 0.0,
            lastInitial = viewModel.userProfile.lastName.firstOrNull() ?: 0.toChar(),
            scaleFactor = viewModel.getMarkerAlpha(selection, viewModel.selfGuidValue)
        )
    }
}
