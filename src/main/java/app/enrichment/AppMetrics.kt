/*
 * Groups the app's formatted version and bundle; either may be null.
 */
package app.enrichment

data class AppMetrics(
    val appVersionFormatted: AppVersionMetrics?,
    val bundle: String?,
)
