package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData
import com.gm.guardian.model.MessageDataProto.TripEvent

/**
 * Drive event whose location data carries the trip event START.
 */
data class DriveStartEvent(
    override val locationData: LocationData?
) : AdviserMessage(
    eventType = EventType.DRIVE,
    origin = AdviserOrigin.DRIVE_START,
    hasLocation = true,
    shouldSaveToPrefs = true,
    notifyAutoReplyService = true,
    locationData = locationData?.toBuilder()?.setTripEvent(TripEvent.START)?.build()
)
