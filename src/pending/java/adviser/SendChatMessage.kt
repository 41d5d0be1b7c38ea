package adviser

import com.gm.guardian.model.MessageDataProto

/**
 * Chat messages go out as DATA events to both devices and the gateway.
 */
data class SendChatMessage(
    val chatMessage: MessageDataProto.ChatMessage
) : LoadImageContinuation(
    eventType = MessageDataProto.EventType.DATA,
    publishToDevices = true,
    publishToGateway = true,
    chatMessage = chatMessage
)
