package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.AlertData
import com.gm.guardian.model.MessageDataProto.CallData
import com.gm.guardian.model.MessageDataProto.ChatMessage
import com.gm.guardian.model.MessageDataProto.ChatMessageResponse
import com.gm.guardian.model.MessageDataProto.CmdMessage
import com.gm.guardian.model.MessageDataProto.CommandResponse
import com.gm.guardian.model.MessageDataProto.DetectedActivityType
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData
import java.util.UUID

/**
 * Only eventType and isBroadcast are required. Each instance gets a fresh random messageId unless
 * one is passed, so two otherwise equal messages still carry distinct ids. Origin defaults to
 * UNKNOWN.
 */
abstract class AdviserMessage(
    val eventType: EventType,
    val isBroadcast: Boolean,
    val requiresAck: Boolean = false,
    val isUrgent: Boolean = false,
    val isPersistent: Boolean = false,
    open val activityType: DetectedActivityType? = null,
    open val callData: CallData? = null,
    val commandResponse: CommandResponse? = null,
    open val locationData: LocationData? = null,
    open val alertData: AlertData? = null,
    open val chatMessage: ChatMessage? = null,
    open val chatMessageResponse: ChatMessageResponse? = null,
    open val cmdMessage: CmdMessage? = null,
    val messageId: String = UUID.randomUUID().toString(),
    val origin: AdviserOrigin = AdviserOrigin.UNKNOWN
) {
    /** Persistent messages also go to the publisher's own history channel. */
    open val publishToHistory: Boolean get() = isPersistent

    /** A message with a location carries the current visit, the device's state and the app's state. */
    open val includeVisitData: Boolean get() = locationData != null
    open val includeDeviceData: Boolean get() = locationData != null
    open val includeAppState: Boolean get() = locationData != null

    /** The event under which delivery to the targeted members is tracked. */
    val scrutinizerEvent: AdviserOrigin get() = origin
}
