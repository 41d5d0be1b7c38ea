package caching

/** The named caches in use, each with its own id. */
class CacheManager private constructor() {
    /** A named cache of values. */
    class Cache(@JvmField val id: String) {
        @JvmField
        val values = HashMap<Any?, Any?>()
    }

    private val caches = LinkedHashMap<String, Cache>()

    @Synchronized
    fun getCache(id: String): Cache? = caches[id]

    @Synchronized
    fun addCache(id: String): Cache = caches.getOrPut(id) { Cache(id) }

    /** Empties the cache with this id. */
    @Synchronized
    fun deleteCache(id: String) {
        caches[id]?.values?.clear()
    }

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance

        /** Removes the cache from the manager. */
        @JvmStatic
        fun removeCache(cache: Cache) {
            synchronized(instance) {
                instance.caches.remove(cache.id)
            }
        }
    }
}
