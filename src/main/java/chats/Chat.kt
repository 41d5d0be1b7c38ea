package chats

import chat.ChatMessage
import chat.ui.ChatState

/** A chat of the bug SDK: its id (local until synced), its messages and its sync state. */
class Chat(@JvmField var id: String?) {
    @JvmField
    val messages = ArrayList<ChatMessage>()

    @JvmField
    var chatState: ChatState? = null
}
