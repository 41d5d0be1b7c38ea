package app.surveys

import org.json.JSONObject

/** Who a survey or announcement is shown to: how its conditions combine ("and"/"or"), as stored. */
class TargetAudience {
    var conditionsOperator: String? = "and"

    /** Reads the stored JSON (its "operator"); null or empty text leaves the defaults. */
    fun fromJson(json: String?) {
        if (json.isNullOrEmpty()) return
        conditionsOperator = JSONObject(json).optString("operator", conditionsOperator ?: "and")
    }
}
