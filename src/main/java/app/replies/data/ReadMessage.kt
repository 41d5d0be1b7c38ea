package app.replies.data

/** When the user read a chat message. */
class ReadMessage {
    @JvmField
    var chatId: String? = null

    @JvmField
    var messageId: String? = null

    @JvmField
    var readAt = 0L
}
