package app.cache

import org.json.JSONObject

/** A value the SDK caches on disk as its JSON form (null: nothing to write). */
interface CacheableProvider {
    fun toJson(): JSONObject?
}
