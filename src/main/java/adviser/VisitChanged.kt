package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto

/**
 * Carries both the detected activity and the location and is
 * logged as VISIT_LOC_CHANGE.
 */
data class VisitChanged(override val activityType: MessageDataProto.DetectedActivityType, override val locationData: MessageDataProto.LocationData) : AdviserMessage(
    eventType = MessageDataProto.EventType.DATA,
    isBroadcast = true,
    activityType = activityType,
    locationData = locationData,
    origin = AdviserOrigin.VISIT_LOC_CHANGE
)
