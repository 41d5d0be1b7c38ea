package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto

/**
 * A command sent to other members: the command payload names its value and targets, with the
 * refresh reason and logout reason it carries, if any.
 */
abstract class ServiceCommandEvent(
    eventType: MessageDataProto.EventType,
    isBroadcast: Boolean,
    requiresAck: Boolean = false,
    isUrgent: Boolean = false,
    locationData: MessageDataProto.LocationData? = null,
    origin: AdviserOrigin = AdviserOrigin.UNKNOWN,
    commandPayload: CommandPayload,
    val refreshReason: RefreshReason? = null,
    val logoutReason: MessageDataProto.LogoutReason? = null
) : AdviserMessage(
    eventType = eventType,
    isBroadcast = isBroadcast,
    requiresAck = requiresAck,
    isUrgent = isUrgent,
    locationData = locationData,
    origin = origin
) {
    val command: CommandPayload = commandPayload
}
