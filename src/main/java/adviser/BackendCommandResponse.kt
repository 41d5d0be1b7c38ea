package adviser

import com.gm.guardian.model.MessageDataProto.Command
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * The response to a backend command, sent to the backend only.
 */
data class BackendCommandResponse(
    override val locationData: LocationData?,
    val command: Command,
    val wasSuccessful: Boolean = true
) : AdviserMessage(
    eventType = EventType.COMMAND_RESPONSE,
    isBroadcast = false,
    commandResponse = CommandResponses.buildResponse(command, wasSuccessful),
    locationData = locationData
)
