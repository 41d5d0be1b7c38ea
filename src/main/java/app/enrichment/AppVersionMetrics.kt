/*
 * Pairs a full and a short version string, both of which may be null.
 */
package app.enrichment

data class AppVersionMetrics(
    val version: String?,
    val shortVersion: String?,
)
