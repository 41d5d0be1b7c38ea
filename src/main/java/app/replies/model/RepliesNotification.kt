package app.replies.model

/** The replies notification: for one chat ([type] 1 opens the chats list) with its messages. */
class RepliesNotification(@JvmField val type: Int, @JvmField val messages: List<Any?>)
