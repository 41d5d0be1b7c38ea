package adviser

import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData
import com.gm.guardian.model.MessageDataProto.TripEvent

/**
 * Drive event whose location data carries the trip event TRAVELLING.
 */
data class DriveUpdateEvent(
    override val locationData: LocationData?
) :  AdviserMessage(
    eventType = EventType.DRIVE,
    hasLocation = false,
    shouldSaveToPrefs = true,
    notifyAutoReplyService = true,
    locationData = locationData?.toBuilder()?.setTripEvent(TripEvent.TRAVELLING)?.build()
)
