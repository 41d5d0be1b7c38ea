package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData
import com.gm.guardian.model.MessageDataProto.TripEvent

/**
 * Drive event whose location data carries the trip event END.
 */
data class DriveEndEvent(
    val location: LocationData?
) :  AdviserMessage(
    eventType = EventType.DRIVE,
    origin = AdviserOrigin.DRIVE_END,
    isBroadcast = true,
    isPersistent = true,
    locationData = location?.toBuilder()?.setTripEvent(TripEvent.END)?.build()
)
