package com.instabug.survey

import org.json.JSONArray

/** Survey/report helpers: [b] writes the user events as a JSON array. */
class UserEventsJson {
    companion object {
        @JvmStatic
        fun b(events: List<*>): JSONArray = JSONArray(events.map { it?.toString() })
    }
}
