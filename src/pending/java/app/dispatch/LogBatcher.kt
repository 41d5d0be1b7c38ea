package app.dispatch

import app.limits.LimitsApplier
import com.instabug.library.util.TimeUtils

internal class LogBatcher(
    val count: Int,
    val limitsApplier: LimitsApplier
) : AddressEntryBinding {
    /**
     * Starts as the creation time in milliseconds, stored as text.
     */
    var timestamp = TimeUtils.currentTimeMillis().toString()
    var stepCount: Int = 0
    var pendingWorkCount: Int = 0
    var hasPendingWork: Boolean = false
    var forced: Boolean = true
}
