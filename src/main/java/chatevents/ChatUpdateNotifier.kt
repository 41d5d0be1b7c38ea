package chatevents

import chats.Chat
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the chat screens that a chat changed. */
object ChatUpdateNotifier {
    @JvmField
    val listeners = CopyOnWriteArrayList<(Chat) -> Unit>()

    @JvmStatic
    fun notifyChatUpdated(chat: Chat) {
        listeners.forEach { it(chat) }
    }
}
