package app.events3

/** The agent's endpoint info as stored: the beacon URL and the application id. */
data class EventPayload(val url: String, val applicationId: String) {
    val appId: String get() = applicationId
}
