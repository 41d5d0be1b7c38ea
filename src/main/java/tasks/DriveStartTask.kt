package tasks

import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.TripManager
import com.gallevo.sdk.core.ZdThreads

/**
 * Started once a drive's data collection runs: every TripManager.TICK_INTERVAL_MILLIS it checks
 * whether the drive has run past its maximum duration (isTripTimedOut, which ends it through the
 * state machine), until the drive that started at startTimestamp is no longer the active one.
 */
class DriveStartTask(private val manager: TripManager, private val startTimestamp: Long) : Runnable {
    override fun run() {
        val activeTrip = manager.activeTrip
        if (activeTrip == null || activeTrip.trip.timestamp != startTimestamp) {
            return
        }
        if (manager.isTripTimedOut) {
            SdkUtils.logDebug("TripManager", "tick", "Drive started at %d ran past its maximum duration", startTimestamp)
            return
        }
        ZdThreads.handler.postDelayed(this, TripManager.TICK_INTERVAL_MILLIS)
    }
}
