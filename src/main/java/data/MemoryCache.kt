package data

import java.util.concurrent.ConcurrentHashMap

/** An in-memory cache of the SDK, by key (e.g. the chats by id). */
class MemoryCache<K, V>(val id: String) {
    private val map = ConcurrentHashMap<K, V>()

    fun put(key: K?, value: V?) {
        if (key != null && value != null) map[key] = value
    }

    fun get(key: K?): V? = key?.let { map[it] }

    fun remove(key: K?): V? = key?.let { map.remove(it) }

    fun values(): List<V> = map.values.toList()

    fun size(): Int = map.size
}
