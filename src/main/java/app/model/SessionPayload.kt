package app.model

import org.json.JSONObject

/** A session's data for one feature: the feature's key and its JSON value. */
class SessionPayload(val key: String, val value: JSONObject)
