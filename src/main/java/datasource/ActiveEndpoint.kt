package datasource

/** The endpoint the agent reports to now, with the application id it reports under. */
class ActiveEndpoint(val url: String, val applicationId: String)
