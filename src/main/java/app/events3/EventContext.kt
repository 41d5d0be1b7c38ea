package app.events3

/** Where the SDK's configuration requests go: the base URL of the endpoint. */
class EventContext(val baseUrl: String)
