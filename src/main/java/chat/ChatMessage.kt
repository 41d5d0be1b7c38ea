package chat

/** A chat message of the bug SDK's chats: its id, body and the attachments it carries. */
class ChatMessage(var id: String? = null, var body: String? = null) {
    /** The chat the message belongs to. */
    var chatId: String? = null

    val attachments: MutableList<MessageAttachment> = ArrayList()
    var messageState: MessageState? = null
}
