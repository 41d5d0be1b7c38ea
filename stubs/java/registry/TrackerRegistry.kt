// Stand-in for the analytics core's tracker registry (the Heap analytics core is not served here): the trackers made so far.
package registry

import tracking.Tracker

object TrackerRegistry {
    val trackers = java.util.concurrent.CopyOnWriteArrayList<Tracker>()

    @JvmStatic
    fun register(tracker: Tracker) {
        trackers.add(tracker)
    }
}
