package com.gm.guardian.util

import adviser.VisitChanged
import android.location.Location
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.data.local.Configuration
import com.google.android.gms.location.LocationServices
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging2.AdviserOrigin
import app.logging2.Scrutinizer
import app.notifications.GuardianNotifier
import app.remote.DeviceSnapshotReporter

class VisitManager @Inject constructor(
    val visitHelper: VisitTracker,
    val locationProvider: LocationTracker,
    val userActivityProvider: UserActivityTracker,
    val configuration: Configuration,
    val appNotificationManager: GuardianNotifier,
    val deviceSnapshotPublisher: DeviceSnapshotReporter,
) : MarkerBase {
    /**
     * Assigned after construction; endVisit checks isInitialized, so a missing assignment only
     * skips the END_VISIT event instead of throwing.
     */
    lateinit var scrutinizer: Scrutinizer

    override fun endVisit(location: Location){
        if (::scrutinizer.isInitialized) {
            scrutinizer.sendEvent(AdviserOrigin.END_VISIT)
        }
        val lat = location.latitude
        val lon = location.longitude
        val timeStamp = visitHelper.dateTimeUtil.clock.currentTimeMillis()

        // The end time and position are stored before anything else. Coordinates are narrowed to
        // Float, which keeps about 7 significant digits.
        visitHelper.preferencesHelper.writeLong(PREFERENCE_KEY_VISIT_END_TIMESTAMP, timeStamp)
        visitHelper.preferencesHelper.writeFloat(PREFERENCE_KEY_VISIT_END_LAT, lat.toFloat())
        visitHelper.preferencesHelper.writeFloat(PREFERENCE_KEY_VISIT_END_LNG, lon.toFloat())

        val geofencingClient = LocationServices.getGeofencingClient(visitHelper.appContext)
        // The visit geofence is removed by its fixed request id, so only that one fence is
        // cleared.
        geofencingClient.removeGeofences(listOf(VISIT_GEOFENCE_REQUEST_ID))

        // Runs asynchronously, so this update may finish after the notification below.
        GlobalScope.launch {
            deviceSnapshotPublisher.reportDeviceSnapshot(
                VisitChanged(userActivityProvider.currentActivityType.toDetectedActivityType(), location.toLocationData()),
                false,
                false,
            )
        }

        if (configuration.showNotificationOnVisitChange()) {
            appNotificationManager.showDebugMessage("visit ending")
        }
    }

    /** Starts a visit where the device is, unless one is in progress (after a trip). */
    fun launchVisitCheck() = launchVisitCheck(this, 0)

    /** An activity transition (DetectedActivity type): may end the visit in progress or start one. */
    override fun onUserActivityChanged(transitionType: Int) {
        GlobalScope.launch(block = visitLocationHandler(transitionType))
    }

    companion object {
        private const val PREFERENCE_KEY_VISIT_END_TIMESTAMP = "key visit end timestamp"
        private const val PREFERENCE_KEY_VISIT_END_LAT = "key visit lat"
        private const val PREFERENCE_KEY_VISIT_END_LNG = "key visit lng"
        private const val VISIT_GEOFENCE_REQUEST_ID = "visit geofence request id"

        @JvmStatic
        fun launchVisitCheck(visitManager: VisitManager, checkType: Int) {
            // A new visit starts only when a location is available and no visit already exists.
            GlobalScope.launch {
                val location = visitManager.locationProvider.getLastKnownLocation()
                if (location == null || visitManager.visitHelper.visitState == VisitState.IN_PROGRESS) {
                    return@launch
                }
                visitManager.startVisit(location)
            }
        }

        val visitActivityTypes: List<Int> = listOf(3, 7)
        val trackedActivityTypes: List<Int> = listOf(0, 1, 8, 2, 7, 3)
    }
}
