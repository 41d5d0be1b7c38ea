package reporting

import java.util.concurrent.ConcurrentHashMap

/** A named in-memory cache of the SDK, registered in [DataPolicyList] under its [key]. */
class PolicyStore(val key: String) {
    private val map = ConcurrentHashMap<Any, Any>()

    fun put(itemKey: Any, value: Any) {
        map[itemKey] = value
    }

    fun remove(itemKey: Any?): Any? = itemKey?.let { map.remove(it) }

    fun getValues(): List<Any> = ArrayList(map.values)

    fun size(): Int = map.size
}
