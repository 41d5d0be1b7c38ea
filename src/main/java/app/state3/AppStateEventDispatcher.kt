/*
 * Posts app state events only when their timestamp is strictly newer than the last one posted. The
 * companion tracks that timestamp for every instance, and null events are dropped.
 */
package app.state3

import app.events2.EventBusBase
import app.executor.Executors2

class AppStateEventDispatcher(first: Int, second: Int) : EventBusBase(first, second) {

    companion object {

        val instance: AppStateEventDispatcher = AppStateEventDispatcher(7, 0)

        private var lastEventTimestamp: Long = 0L
    }

    override fun post(event: Any?) {
        postIfNewer(event as AppStateEvent?)
    }

    fun postIfNewer(dashboardEvent: AppStateEvent?) {
        synchronized(Companion) {
            (dashboardEvent ?: return)
                .takeIf { it.timestamp > lastEventTimestamp }
                ?.let {
                    // Example: after an event stamped 5 is posted, another stamped 5 is dropped
                    // and one stamped 6 is posted.
                    lastEventTimestamp = it.timestamp
                    Executors2.execute({ super.post(it) }, "AppStateEventBus")
                }
        }
    }

}
