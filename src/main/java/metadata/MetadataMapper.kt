package metadata

import org.json.JSONObject

/** Maps a stored crash to the metadata handed to the app's crash-metadata callback. */
open class MetadataMapper {
    open fun map(crash: JSONObject): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        val keys = crash.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            result[key] = crash.opt(key)
        }
        return result
    }
}
