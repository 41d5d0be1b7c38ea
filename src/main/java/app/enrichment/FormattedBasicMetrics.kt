package app.enrichment

/**
 * Holds all basic metrics in formatted version.
 */
data class FormattedBasicMetrics(
    val deviceMetrics: DeviceMetrics,
    val osMetrics: OsMetrics,
    val appMetrics: AppMetrics,
    val geoLocationMetrics: GeoLocationMetrics?
)
