package threading

import org.json.JSONObject

/** Describes the ANR error: its message and the screen it happened on. */
class AnrErrorParsingStrategy(@JvmField val message: String, @JvmField val activityClass: String?) {
    fun parse(): JSONObject = JSONObject()
        .put("name", "ANRError")
        .put("exception", message)
        .put("message", message)
        .put("location", activityClass)
}
