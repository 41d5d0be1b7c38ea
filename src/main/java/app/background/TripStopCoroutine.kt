package app.background

import realtimecore.RealtimeConnected as ConnectionSuccess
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
    timeHelper.launchVisitCheck()
    toString()
    // Stopping first keeps locationUpdateCallback from being registered twice, and updates resume at
    // the newly computed gap.
    notificationHelper.apply {
        jobs = serviceScope
        locationProvider.stopLocationUpdates(locationUpdateCallback)
        val interval = computePublishGap(true)
        locationProvider.startLocationUpdates(
            locationUpdateCallback,
            interval
        )
    }

}
