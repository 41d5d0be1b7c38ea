package adviser

import com.gm.guardian.model.MessageDataProto

/**
 * Responses go out as DATA events on the shared channel.
 */
data class SendChatMessageResponse(override val chatMessageResponse: MessageDataProto.ChatMessageResponse) : AdviserMessage(
    eventType = MessageDataProto.EventType.DATA,
    isBroadcast = true,
    chatMessageResponse = chatMessageResponse
)
