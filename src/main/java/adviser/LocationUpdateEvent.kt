package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * Data event for a significant location change.
 */
data class LocationUpdateEvent(
    override val locationData: LocationData
) : AdviserMessage(
    eventType = EventType.DATA,
    origin = AdviserOrigin.SIGNIFICANT_LOC_CHANGE,
    isBroadcast = true,
    isPersistent = true,
    locationData = locationData
)
