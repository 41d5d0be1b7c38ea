/*
 * Connects the realtime messenger if it is not yet initialized and stops early if that fails. It
 * then reads the start location from the bundle, hands the event to deviceSnapshotLambda, restarts
 * location updates at the computed gap, and launches a device-details update.
 */
package app.background

import android.os.Bundle
import realtimecore.RealtimeConnected as ConnectionSuccess
import adviser.DriveStartEvent
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.service.GuardianTripService
import drive.data.DriveStartInfo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Starts a Trip
 * Sends drivestart event
 * Starts drive updates at the publish gap
 */

suspend fun GuardianTripService.tripStart(bundle: Bundle?): Unit = coroutineScope {
    // A failed connect returns before the visit check, the event and the location updates. An
    // already initialized messenger skips the connect.
    if ((realtimeMessenger as AblyRealtimeMessenger).isInitialized.not()) {
        if ((realtimeMessenger as AblyRealtimeMessenger).connectForCurrentUser(customerRepository) != ConnectionSuccess) {
            return@coroutineScope
        }
    }
    timeHelper.launchVisitCheck()
    this.toString()

    // A null bundle or a missing entry leaves driveStartInfo null, so getLocationData receives
    // null latitude and longitude.
    val driveStartInfo =
        bundle?.getParcelable<DriveStartInfo>(
            "DriveStartInfo"
        )

    val driveStartEvent = DriveStartEvent(
        getLocationData(
            driveStartInfo?.startLocation?.latitude,
            driveStartInfo?.startLocation?.longitude
        )
    )

    // This runs on serviceScope, not on the enclosing coroutineScope, so tripStart does not wait
    // for the snapshot to finish.
    serviceScope.launch { deviceSnapshotLambda(this@tripStart, driveStartEvent) }

    notificationHelper.apply {
        jobs = serviceScope
        locationProvider.startLocationUpdates(
            locationUpdateCallback,
            computePublishGap(true)
        )
    }

    serviceScope.launch {
        UpdateDeviceDetails(this@tripStart)(this)
    }
}
