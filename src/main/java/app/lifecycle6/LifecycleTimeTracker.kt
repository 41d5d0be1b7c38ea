package app.lifecycle6

import app.state3.ActivityLifecycleEvents
import app.tracking.TelephonyNetworkListener

internal object LifecycleTimeTracker : TimeSupplier {

    private val lifecycleTimeTracker = TelephonyNetworkListener(ActivityLifecycleEvents)

    /**
     * Nullable, so callers must handle a missing timestamp.
     */
    override fun now(): Long? = lifecycleTimeTracker.lastTimestamp
}
