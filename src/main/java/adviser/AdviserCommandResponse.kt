/*
 * Reports a command's outcome as an urgent, persistent command-response message that is not
 * broadcast and needs an acknowledgement.
 */
package adviser

import com.gm.guardian.model.MessageDataProto.CallData
import com.gm.guardian.model.MessageDataProto.Command
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * Being persistent, it also goes to the history channel. The response body is built from the
 * command and its success flag.
 */
data class AdviserCommandResponse(override val callData: CallData?, override val locationData: LocationData?, val command: Command, val wasSuccessful: Boolean) :
    AdviserMessage(
        eventType = EventType.COMMAND_RESPONSE,
        isBroadcast = false,
        requiresAck = true,
        isUrgent = true,
        isPersistent = true,
        callData = callData,
        commandResponse = CommandResponses.buildResponse(command, wasSuccessful),
        locationData = locationData
    )
