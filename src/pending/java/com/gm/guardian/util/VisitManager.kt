package com.gm.guardian.util

import android.location.Location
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
    private val locationProvider: LocationTracker,
    val userActivityProvider: UserActivityTracker,
    private val configuration: Configuration,
    private val appNotificationManager: GuardianNotifier,
    private val deviceSnapshotPublisher: DeviceSnapshotReporter,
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
        val timeStamp = visitHelper.dateTimeUtil.getCurrentTimeMillis()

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
            locationProvider.locationUpdate(location)
        }

        if (configuration.showNotificationOnVisitChange()) {
            appNotificationManager.showNotification("visit ending")
        }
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
                val location = visitManager.userActivityProvider.requestLatestLocation()
                if (location == null || visitManager.visitHelper.doesVisitExist()) {
                    return@launch
                }
                visitManager.visitHelper.startVisit(location, checkType)
            }
        }

        private val visitActivityTypes: List<Int> = listOf(3, 7)
        private val trackedActivityTypes: List<Int> = listOf(0, 1, 8, 2, 7, 3)
    }
}
