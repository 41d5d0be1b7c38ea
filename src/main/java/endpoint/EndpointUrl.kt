package endpoint

/** The beacon URL the agent's batches are posted to. */
class EndpointUrl(val url: String)
