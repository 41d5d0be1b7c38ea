package adviser

import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData
import com.gm.guardian.model.MessageDataProto.TripEvent

/**
 * Drive event whose location data carries the trip event TRAVELLING.
 */
data class DriveUpdateEvent(
    val location: LocationData?
) :  AdviserMessage(
    eventType = EventType.DRIVE,
    isBroadcast = true,
    isPersistent = true,
    locationData = location?.toBuilder()?.setTripEvent(TripEvent.TRAVELLING)?.build()
)
