// Stand-in for the analytics capture SDK's event pipeline types (that SDK is not served here): a
// cache that keeps the [maxSize] most recently used entries.
package caching

class BoundedCache(private val maxSize: Int) {
    private val map = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
    }

    @Synchronized
    fun get(key: Any?): Any? = map[key]

    @Synchronized
    fun put(key: Any?, value: Any?) {
        map[key] = value
    }
}
