package app.enrichment

/**
 * The providers an agent's events are enriched from: a gives the basic (device, OS, app)
 * metrics, b the network metrics.
 */
class MetricsProviders {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null
}
