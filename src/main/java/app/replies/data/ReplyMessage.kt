package app.replies.data

/** A reply the app received in a chat. */
class ReplyMessage(@JvmField val chatId: String?, @JvmField val messageId: String?)
