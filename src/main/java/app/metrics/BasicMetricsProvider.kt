package app.metrics

import android.content.Context
import app.device.DeviceInfoProvider
import app.telemetry.BasicMetrics
import metrics.BasicMetrics as BasicMetricsSource

/**
 * Gives the agent's events their basic (device, OS, app) metrics; they are built on first use and
 * kept in [cachedMetrics].
 */
class BasicMetricsProvider(val context: Context) : BasicMetricsSource {
    @Volatile
    var cachedMetrics: BasicMetrics? = null

    init {
        DeviceInfoProvider.getInstance().context = context.applicationContext
    }
}
