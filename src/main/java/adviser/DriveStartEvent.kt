package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData
import com.gm.guardian.model.MessageDataProto.TripEvent

/**
 * Drive event whose location data carries the trip event START.
 */
data class DriveStartEvent(
    val location: LocationData?
) : AdviserMessage(
    eventType = EventType.DRIVE,
    origin = AdviserOrigin.DRIVE_START,
    isBroadcast = true,
    isPersistent = true,
    locationData = location?.toBuilder()?.setTripEvent(TripEvent.START)?.build()
)
