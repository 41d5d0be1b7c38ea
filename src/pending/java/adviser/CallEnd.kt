package adviser

import com.gm.guardian.model.MessageDataProto.CallData
import com.gm.guardian.model.MessageDataProto.DetectedActivityType
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * A call end event. Unlike CallInProgress, it is also flagged for trip start; call and location
 * data may be null.
 */
data class CallEnd(
    val detectedActivityType: DetectedActivityType,
    val callData: CallData?,
    val locationData: LocationData?
) : AdviserMessage(
    type = EventType.CALL,
    forCarTripStart = true,
    forCarTripStopAnyStateOther = true,
    forCarTripStopInMotionOnVehicleOff = true,
    forAutomatedCrashAlert = true,
    commandValue = null,
    callData = callData,
    commandResponse = null,
    locationData = locationData,
    logoutReason = null,
    customerConfigData = null,
    crashData = null,
    automatedCrashFeatureSupported = null,
    fcmListenerRequest = null,
    memberNotificationBatch = null,
    unsafeNumericException = null,
    detectedActivityType = detectedActivityType
)
