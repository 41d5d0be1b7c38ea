package app.background

import adviser.ConnectionSuccess
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.service.GuardianTripService
import kotlinx.coroutines.coroutineScope

/**
 * Stops a trip
 * Restarts location updates with the publish gap
 */

suspend fun GuardianTripService.tripStop(): Unit = coroutineScope {
    // Same connection guard as tripStart. Without a connection, nothing is restarted.
    if ((realtimeMessenger as AblyRealtimeMessenger).isInitialized.not()) {
        if ((realtimeMessenger as AblyRealtimeMessenger).connectForCurrentUser(customerRepository) != ConnectionSuccess) {
            return@coroutineScope
        }
    }
    visitManager.launchVisitCheck()
    toString()
    // Stopping first keeps gapChangeCallback from being registered twice, and updates resume at
    // the newly computed gap.
    driveUpdatePublisher.apply {
        updateJob = coroutineScope
        locationProvider.stopLocationUpdates(gapChangeCallback)
        val interval = computePublishGap(true)
        locationProvider.startLocationUpdates(
            gapChangeCallback,
            interval
        )
    }

}
