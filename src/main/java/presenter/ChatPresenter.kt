package presenter

import chats.Chat
import chatsettings.ChatsCacheManager

/** Drives a chat screen: the chat it shows ([chat]) and what is shown ([shown]). */
open class ChatPresenter {
    @JvmField
    var chat: Chat? = null

    @JvmField
    var shown: Chat? = null

    open fun showChat(chat: Chat) {
        shown = chat
    }

    companion object {
        @JvmStatic
        fun findChat(id: String?): Chat? = ChatsCacheManager.getCache()?.get(id)
    }
}
