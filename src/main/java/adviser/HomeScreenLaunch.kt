/*
 * Sent on home-screen launch as a broadcast, urgent command that asks the listed members for a
 * location update, with the HOME_WRITE_LOC origin and an automatic refresh reason.
 */
package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * LocationUpdateCommand joins the target ids with commas, so an empty list gives an empty target
 * string.
 */
data class HomeScreenLaunch(override val locationData: LocationData?, val locationRequestTargets: List<String>) :
    ServiceCommandEvent(
        eventType = EventType.COMMAND,
        isBroadcast = true,
        requiresAck = true,
        isUrgent = true,
        locationData = locationData,
        origin = AdviserOrigin.HOME_WRITE_LOC,
        commandPayload = LocationUpdateCommand(targets = locationRequestTargets),
        refreshReason = RefreshReason.AutomaticRefresh
    )
