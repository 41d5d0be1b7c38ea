package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto

/**
 * Carries both the detected activity and the location, is also mirrored to the gateway and is
 * logged as VISIT_LOC_CHANGE.
 */
data class VisitChanged(val activityType: MessageDataProto.DetectedActivityType, val locationData: MessageDataProto.LocationData) : LoadImageContinuation(
    eventType = MessageDataProto.EventType.DATA,
    publishToDevices = true,
    publishToGateway = true,
    mirrorToGateway = true,
    activityType = activityType,
    locationData = locationData,
    logEvent = AdviserOrigin.VISIT_LOC_CHANGE
)
