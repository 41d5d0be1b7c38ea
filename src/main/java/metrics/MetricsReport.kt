package metrics

/** The client metrics: window, drops per log source, store metrics and the app's package name. */
class MetricsReport(
    @JvmField val window: MetricsWindow?,
    @JvmField val logSourceMetrics: List<SourceDropMetrics>,
    @JvmField val storeMetrics: StoreMetrics?,
    @JvmField val appNamespace: String?
)
