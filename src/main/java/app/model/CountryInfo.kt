package app.model

import org.json.JSONObject

/** The country the SDK's backend resolved for the device: its ISO code and name. */
class CountryInfo {
    var countryCode: String? = null
    var name: String? = null

    fun fromJson(json: String) {
        val obj = JSONObject(json)
        countryCode = if (obj.has("countryCode")) obj.getString("countryCode") else null
        name = if (obj.has("country")) obj.getString("country") else null
    }

    fun toJson(): String = JSONObject().put("countryCode", countryCode).put("country", name).toString()
}
