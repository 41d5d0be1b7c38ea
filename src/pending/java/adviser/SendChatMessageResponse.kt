package adviser

import com.gm.guardian.model.MessageDataProto

/**
 * Responses go out as DATA events to both devices and the gateway.
 */
data class SendChatMessageResponse(val chatMessageResponse: MessageDataProto.ChatMessageResponse) : LoadImageContinuation(
    eventType = MessageDataProto.EventType.DATA,
    publishToDevices = true,
    publishToGateway = true,
    chatMessageResponse = chatMessageResponse
)
