package adviser

import com.gm.guardian.model.MessageDataProto.Command
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * The response to a backend command. It is sent on any other trip stop and on crash alerts, but
 * not at trip start or on an in-motion vehicle-off stop.
 */
data class BackendCommandResponse(
    val locationData: LocationData?,
    val command: Command,
    val wasSuccessful: Boolean = true
) : AdviserMessage(
    type = EventType.COMMAND_RESPONSE,
    forCarTripStart = false,
    forCarTripStopAnyStateOther = true,
    forCarTripStopInMotionOnVehicleOff = false,
    forAutomatedCrashAlert = true,
    commandValue = null,
    callData = null,
    commandResponse = CommandResponses.buildResponse(command, true),
    locationData = locationData,
    logoutReason = null,
    customerConfigData = null,
    crashData = null,
    automatedCrashFeatureSupported = null,
    fcmListenerRequest = null,
    memberNotificationBatch = null,
    unsafeNumericException = null
)
