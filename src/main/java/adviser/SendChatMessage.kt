package adviser

import com.gm.guardian.model.MessageDataProto

/**
 * Chat messages go out as DATA events on the shared channel.
 */
data class SendChatMessage(
    override val chatMessage: MessageDataProto.ChatMessage
) : AdviserMessage(
    eventType = MessageDataProto.EventType.DATA,
    isBroadcast = true,
    chatMessage = chatMessage
)
