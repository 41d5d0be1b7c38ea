package app.enrichment

/**
 * Holds the collected operating system values
 */
data class OsMetrics(
    val name: String,
    val version: String,
)
