package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto

/**
 * Published as a COMMAND_RESPONSE event, also mirrored to the gateway; locationData may be null.
 */
data class UserCommandResponse(
    val locationData: MessageDataProto.LocationData?,
    val command: MessageDataProto.Command,
    val wasSuccessful: Boolean = true
) : LoadImageContinuation(
    eventType = MessageDataProto.EventType.COMMAND_RESPONSE,
    publishToDevices = true,
    publishToGateway = true,
    mirrorToGateway = true,
    userCommandResponse = DeviceBootReceiverTarget.buildCommandResponse(command, true),
    locationData = locationData,
    logEvent = AdviserOrigin.COMMAND_RESPONSE
)
