package app.mapping

/**
 * Base of the content a member's map marker shows (an image fetched from a url, a pair of initials).
 */
open class BaseSessionData {
    companion object {
        /** The chats the SDK holds (the replies the user can open). */
        @JvmStatic
        fun getItems(): List<chat.Chat> = chats.ChatManager.getChats()

        /** Chats holding a message not yet sent. */
        @JvmStatic
        fun getOfflineChats(): List<chat.Chat> = getItems().filter { c -> c.messages.any { it?.messageState == chat.MessageState.READY_TO_BE_SENT } }

        /** Messages not yet sent, of every chat. */
        @JvmStatic
        fun getOfflineMessages(): List<chat.ChatMessage> =
            getItems().flatMap { c -> c.messages.filterNotNull().filter { it.messageState == chat.MessageState.READY_TO_BE_SENT } }
    }
}
