/*
 * Holds a saved location with its group and geofence text. On construction it turns each of the
 * location's alerts into a display row with the alerting member's photo, initials and colour. The
 * list is filled once, in init, in the same order as the alerts, and alerts and subtitle only read
 * it and the geofence back.
 */
package app.home

import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay

internal data class SavedLocationSheetConfig(
    val savedLocation: SavedLocation,
    val group: Group?,
    val locationGeofence: String
) {
    /**
     * Declared above init so the list already exists when init adds to it.
     */
    val savedLocationAlerts: ArrayList<SavedLocationAlertDisplay> = arrayListOf()

    /** The sheet's names: its alert list and the geofence line shown under the title. */
    val alerts: ArrayList<SavedLocationAlertDisplay> get() = savedLocationAlerts
    val subtitle: String get() = locationGeofence

    init {
        savedLocation.alerts.forEach { savedLocationAlert ->

            val savedLocationAlertInitials: String
            // Takes the first group member whose userGuid matches the alert's member.
            val channelProfile = group?.members?.find {
                it.userGuid == savedLocationAlert.memberUserGuid
            }
            // Null only when the group or its member list is null, and that case falls back to
            // colour 0.
            val channelProfileIndex = group?.members?.indexOfFirst {
                it == channelProfile
            }

            if (channelProfile != null) {
                // First letters of the first and last names: Ana Lee gives "AL". A missing name
                // adds nothing, so only Ana gives "A".
                val firstNameInitial = "${channelProfile.firstName?.firstOrNull() ?: ""}"
                val lastNameInitial = "${channelProfile.lastName?.firstOrNull() ?: ""}"
                savedLocationAlertInitials = "$firstNameInitial$lastNameInitial"
            } else {
                savedLocationAlertInitials = ""
            }

            // Each row has an empty name. It keeps the member's image URL, with the index colour
            // as the fallback when no URL is set.
            SavedLocationAlertDisplay(
                name = "",
                image = channelProfile?.imageUrl,
                savedLocationAlert = savedLocationAlert,
                colorIfNoUrl = getUserColor(channelProfileIndex ?: 0),
                initials = savedLocationAlertInitials
            ).also { savedLocationAlerts.add(it) }
        }
    }
}
