package chatsettings

import chats.Chat
import java.util.concurrent.ConcurrentHashMap

/** The chats kept in memory by id; [saveCacheToDisk] marks the cache written. */
object ChatsCacheManager {
    class ChatsCache {
        @JvmField
        val chats = ConcurrentHashMap<String, Chat>()

        fun put(id: String?, chat: Chat) {
            if (id != null) chats[id] = chat
        }

        fun delete(id: String?) {
            if (id != null) chats.remove(id)
        }

        fun get(id: String?): Chat? = id?.let { chats[it] }
    }

    private val cache = ChatsCache()

    @Volatile
    @JvmStatic
    var savedCount = 0
        private set

    @JvmStatic
    fun getCache(): ChatsCache? = cache

    @JvmStatic
    fun saveCacheToDisk() {
        savedCount++
    }
}
