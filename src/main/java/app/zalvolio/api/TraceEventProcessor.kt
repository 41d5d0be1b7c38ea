/*
 * Passes timed events to the FlowBundle stored for a trace key, then keeps feeding in whatever
 * event that bundle's handler produces next until it returns none. When UI loading is disabled,
 * all bundles are cleared instead.
 */
package app.zalvolio.api

import app.session3.TaskDispatcher
import app.lifecycle6.MultiTypeHolder
import app.timing.TimedEvent
import apm.webviewtrace.Configurations
import apm.webviewtrace.WebViewTraceConfig
import java.util.HashMap

/**
 * Feeds timed events into the per-trace flow bundles while UI loading tracing is enabled.
 */
class TraceEventProcessor(
    val configurations: Configurations,
    handler: TraceCacheHandler,
    modelWrapperProvider: TaskDispatcher,
    mapper: MultiTypeHolder,
    val traces: HashMap<Long, FlowBundle>
) : ErrorState {

    /**
     * Returns without effect for events at depth 5 or more and for keys with no bundle.
     */
    fun processEvent(key: Long, event: TimedEvent) {
        val enabled = (configurations as WebViewTraceConfig).isUiLoadingEnabled()
        if (!enabled) {
            traces.clear()
        }
        if (enabled) {
            val depth = event.depth
            if (depth >= 5) {
                return
            }
            // An active event removes its key's bundle, and the lookup below then returns early.
            if (event.isActive) {
                traces.remove(key)
            }
            val bundle = traces[key] ?: return
            val handler = bundle.flows
            handler.handle(event)
            val nextEvent = handler.nextEvent()
            // Recurses once per chained event, so a handler that never returns null keeps this
            // from returning.
            if (nextEvent != null) {
                processEvent(key, nextEvent)
            }
        }
    }
}
