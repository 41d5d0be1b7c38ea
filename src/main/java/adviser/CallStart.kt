package adviser

import com.gm.guardian.model.MessageDataProto.CallData
import com.gm.guardian.model.MessageDataProto.DetectedActivityType
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * A call start event, broadcast to the family. Unlike the other call events, it requires non-null
 * call data.
 */
data class CallStart(
    val detectedActivityType: DetectedActivityType,
    override val callData: CallData,
    override val locationData: LocationData?
) : AdviserMessage(
    eventType = EventType.CALL,
    isBroadcast = true,
    activityType = detectedActivityType,
    callData = callData,
    locationData = locationData
)
