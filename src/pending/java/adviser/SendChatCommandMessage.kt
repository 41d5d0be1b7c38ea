package adviser

import com.gm.guardian.model.MessageDataProto

/**
 * Chat commands go out as DATA events to both devices and the gateway.
 */
data class SendChatCommandMessage(
    val chatCmdMessage: MessageDataProto.CmdMessage
) : LoadImageContinuation(
    eventType = MessageDataProto.EventType.DATA,
    publishToDevices = true,
    publishToGateway = true,
    chatCmdMessage = chatCmdMessage
)
