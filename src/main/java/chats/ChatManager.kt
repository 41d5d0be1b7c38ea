package chats

import chat.Chat
import data.MemoryCache

/** The chats of the bug SDK, kept by id while the app runs. */
object ChatManager {
    private val cache = MemoryCache<String, Chat>("chats_memory_cache")

    /** How many times the cache was saved (a sent message updates it). */
    @Volatile var savedCount = 0
        private set

    @JvmStatic
    fun getChat(id: String?): Chat? = cache.get(id)

    @JvmStatic
    fun getCache(): MemoryCache<String, Chat>? = cache

    @JvmStatic
    fun saveCache() {
        savedCount++
    }

    @JvmStatic
    fun getChats(): List<Chat> = cache.values()
}
