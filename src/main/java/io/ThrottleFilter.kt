/*
 * Only root events are judged; non-root events always pass. The first root is stored and accepted.
 * Each later root is compared with the previous one by the difference of their a() values, read as
 * nanoseconds. For example, with a threshold of 500, a 600 ms gap rejects the event and sets
 * throttled.
 */
package io

import app.timing.NestedTimedEvent
import app.timing.TimedEvent
import apm.webviewtrace.Configurations
import apm.webviewtrace.WebViewTraceConfig
import java.util.concurrent.TimeUnit

/**
 * Compares the interval between consecutive root events with the configured threshold.
 */
internal class ThrottleFilter(private val configurations: Configurations): EventHandler {

    private var lastEvent: TimedEvent? = null
    private var throttled: Boolean = false
    override fun accept(event: TimedEvent): Boolean {
        val isRootEvent = event.isRoot
        return if (isRootEvent) {
            var decision =  true
            lastEvent?.let {
                val durationMs = TimeUnit.NANOSECONDS.toMillis(event.timeCapture.a() - it.timeCapture.a())
                // The newest root replaces the stored one whether or not it passes.
                lastEvent = event
                throttled = durationMs > (configurations as WebViewTraceConfig).threshold
                decision = !throttled
            } ?: run { lastEvent = event }
            decision
        } else true
    }

    override fun emit(): TimedEvent? {
        // While throttled, a copy of the last root event is returned; otherwise null.
        return lastEvent?.takeIf { throttled }?.let { lastEvent ->
            NestedTimedEvent(lastEvent as NestedTimedEvent, true)
        }
    }

}
