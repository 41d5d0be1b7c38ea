package attributes

import java.util.concurrent.ConcurrentHashMap

/** The user attributes kept for the current user, by key. */
object UserAttributeStore {
    private val attributes = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun put(key: String, value: String) {
        attributes[key] = value
    }

    @JvmStatic
    fun get(key: String): String? = attributes[key]
}
