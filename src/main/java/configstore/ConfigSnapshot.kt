package configstore

import org.json.JSONObject

/** A fetched set of config values, tagged with the version they were published under. */
class ConfigSnapshot(@JvmField val version: String, @JvmField val values: Map<String, String>) {
    fun toJson(): String = JSONObject().put("version", version).put("values", JSONObject(values)).toString()
}
