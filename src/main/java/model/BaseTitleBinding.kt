package model

import org.json.JSONObject

/** User data as one JSON object: [toString] writes [values]. */
class BaseTitleBinding {
    var values: Map<String, Any?>? = null

    override fun toString(): String = JSONObject(values ?: emptyMap<String, Any?>()).toString()
}
