package app.enrichment

/**
 * Per-action inputs for enrichment: application id, agent version and the API-reported flag.
 */
data class AttributeDataSource(
    /**
     *  ID that identifies the application.
     */
    val applicationId: String,
    /**
     * Version string of the agent
     */
    val agentVersion: String,
    val aggregatedMetricsProviders: MetricsProviders,
    /**
     * Flag to track whether the enriched action was API reported.
     */
    val isApiReported: Boolean
)
