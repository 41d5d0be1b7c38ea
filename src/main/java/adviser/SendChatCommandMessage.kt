package adviser

import com.gm.guardian.model.MessageDataProto

/**
 * Chat commands go out as DATA events on the shared channel.
 */
data class SendChatCommandMessage(
    val chatCmdMessage: MessageDataProto.CmdMessage
) : AdviserMessage(
    eventType = MessageDataProto.EventType.DATA,
    isBroadcast = true,
    cmdMessage = chatCmdMessage
)
