package adviser

import com.gm.guardian.model.MessageDataProto.CallData
import com.gm.guardian.model.MessageDataProto.DetectedActivityType
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * A call in progress event, broadcast to the family; call and location data may be null.
 */
data class CallInProgress(
    val detectedActivityType: DetectedActivityType,
    override val callData: CallData?,
    override val locationData: LocationData?
) : AdviserMessage(
    eventType = EventType.CALL,
    isBroadcast = true,
    activityType = detectedActivityType,
    callData = callData,
    locationData = locationData
)
