package chats

/** When the user read a chat message: the chat, the message and the time (ms). */
class ReadMessage {
    @JvmField
    var chatNumber: String? = null

    @JvmField
    var messageId: String? = null

    @JvmField
    var readAt = 0L
}
