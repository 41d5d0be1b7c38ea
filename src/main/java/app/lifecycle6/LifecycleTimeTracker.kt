package app.lifecycle6

import app.state3.ActivityLifecycleEvents
import app.tracking.TelephonyNetworkListener

internal object LifecycleTimeTracker : TimeSupplier {

    private val lifecycleTimeTracker = TelephonyNetworkListener(ActivityLifecycleEvents)

    /**
     * Nullable, so callers must handle a missing timestamp.
     */
    override fun now(): Long? = lifecycleTimeTracker.lastTimestamp

    /** This tracker, under the name the session callbacks read it by. */
    val instance: LifecycleTimeTracker
        get() = this

    /** Counts the app's started activities (those the lifecycle callbacks saw start and not stop). */
    val activityCounter = ActivityCounter()

    class ActivityCounter {
        val count: Int
            get() = ActivityTracker.instance.startedCount
    }
}
