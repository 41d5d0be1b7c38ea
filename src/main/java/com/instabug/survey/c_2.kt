package com.instabug.survey

import org.json.JSONArray
import org.json.JSONObject
import sdk.SdkEvent

/** Writes user events as JSON: one object a logged event, its name and how often it was logged. */
object c_2 {
    @JvmStatic
    fun b(events: List<*>?): JSONArray {
        val array = JSONArray()
        events?.forEach { event ->
            if (event is SdkEvent) {
                array.put(JSONObject().put("event_identifier", event.key).put("event_logging_count", event.count))
            }
        }
        return array
    }
}
