package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto

/**
 * Published as a COMMAND_RESPONSE event; locationData may be null.
 */
data class UserCommandResponse(
    override val locationData: MessageDataProto.LocationData?,
    val command: MessageDataProto.Command,
    val wasSuccessful: Boolean = true
) : AdviserMessage(
    eventType = MessageDataProto.EventType.COMMAND_RESPONSE,
    isBroadcast = true,
    commandResponse = CommandResponses.buildResponse(command, wasSuccessful),
    locationData = locationData,
    origin = AdviserOrigin.COMMAND_RESPONSE
)
