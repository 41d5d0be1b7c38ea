package com.instabug.apm

import app.brilaro.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * The APM plugin's state: the metrics running now and the session they belong to. When the SDK is
 * disabled they are stopped, the session ends and what was collected is dropped.
 */
open class APMPlugin {
    @JvmField
    val apmLogger = ApmLogger()

    @JvmField
    val runningMetrics = ConcurrentHashMap<String, Long>()

    @JvmField
    val collected = ArrayList<Any>()

    @Volatile
    @JvmField
    var sessionId: String? = null

    fun stopRunningMetrics() {
        runningMetrics.clear()
    }

    fun endSession() {
        sessionId = null
    }

    fun purgeData() {
        synchronized(collected) { collected.clear() }
    }

    class ApmLogger {
        fun f(message: String) {
            Logger2.logDebug("IBG-APM", message)
        }
    }

    companion object {
        /** The plug-ins the SDK started. */
        @JvmField
        val plugins = java.util.concurrent.CopyOnWriteArrayList<APMPlugin>()

        /** Stops what every started plug-in is measuring (BackgroundActionTask kind 4). */
        @JvmStatic
        fun a() {
            plugins.forEach { it.stopRunningMetrics() }
        }
    }
}
