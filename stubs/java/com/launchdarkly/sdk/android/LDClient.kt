package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import java.io.Closeable

/**
 * Stand-in for the feature-flag client (it isn't served): it is offline, so it never receives
 * flag values and every variation answers the default the caller gives. Metrics are dropped.
 */
class LDClient private constructor(val config: LDConfig, var context: LDContext) : Closeable {
    fun identify(context: LDContext) {
        this.context = context
    }

    fun boolVariation(key: String, defaultValue: Boolean): Boolean = defaultValue

    fun stringVariation(key: String, defaultValue: String): String = defaultValue

    fun trackMetric(eventName: String, data: LDValue?, metricValue: Double) {}

    fun flush() {}

    override fun close() {}

    companion object {
        @JvmStatic
        fun init(application: Application, config: LDConfig, context: LDContext, startWaitSeconds: Int): LDClient =
            LDClient(config, context)
    }
}
