package app.tracking

import app.state3.ActivityLifecycleEvents
import subscribers.Subscriber

/** Keeps the time (ms) of the last activity lifecycle step of [events]; null before the first. */
class TelephonyNetworkListener(events: ActivityLifecycleEvents.Companion) {
    @Volatile
    var lastTimestamp: Long? = null
        private set

    init {
        events.instance.addListener(Subscriber { lastTimestamp = System.currentTimeMillis() })
    }
}
