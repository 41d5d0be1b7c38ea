package com.gm.guardian.util

import adviser.VisitChanged
import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.lifecycle.Lifecycle
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.receiver.VisitGeofenceBroadcastReceiver
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import androidx.core.content.ContextCompat as PermissionCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging2.AdviserOrigin

/**
 * Block run for an activity transition: ends an ongoing visit once the device has left the
 * manual geofence, or starts a new visit.
 */
internal fun VisitManager.visitLocationHandler(transitionType: Int): suspend CoroutineScope.() -> Unit = {
    val location = locationProvider.getLastKnownLocation()
    if (location != null) {
        // Types in the monitored set may end an ongoing visit; types in the excluded set may start
        // one. A type in both sets is checked against both.
        if (transitionType in VisitManager.trackedActivityTypes) {
            monitorVisit(location)
        }
        // A new visit is started only when none is in progress, so an ongoing visit's start data
        // is never overwritten.
        if (transitionType in VisitManager.visitActivityTypes &&
            visitHelper.visitState != VisitState.IN_PROGRESS
        ) {
            startVisit(location)
        }
    }
}

private inline fun VisitManager.monitorVisit(location: Location) {
    with(visitHelper) {
        if (visitState == VisitState.IN_PROGRESS) {
            // In the foreground the distance check runs on every transition; the cooldown
            // throttles it only in the background.
            val isAppInForeground =
                processLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            if (!isAppInForeground) {
                // With no stored expiry the check runs at once. Example: stored expiry 1300,
                // current time 1250 → skip; at 1300 or later → check.
                val expiry = getLongPref("key manual geofence check cooldown expiry timestamp")
                if (expiry != null) {
                    val shouldCheckGeofence = dateTimeUtil.currentTimeSeconds() >= expiry
                    // only check if we exit manual geofence distance if the cooldown period has expired
                    if (!shouldCheckGeofence) return
                }
            }
            val shouldMonitorVisit = visitState == VisitState.IN_PROGRESS
            if (shouldMonitorVisit) {
                // set manual geofence cooldown
                preferencesHelper.writeLong(
                    "key manual geofence check cooldown expiry timestamp",
                    dateTimeUtil.currentTimeSeconds() + VisitTracker.visitTimeout,
                )
                // add check to see if visitor is outside of manual geofence
                val isManualGeofenceExited = isManualGeofenceExited(location)
                // if we've exited geofence we can end visit
                if (isManualGeofenceExited == true) endVisit(location)
            }
        }
    }
}

/**
 * Returns false when no visit start coordinates are stored, so a visit without a stored start is
 * never ended here.
 */
private inline fun VisitManager.isManualGeofenceExited(location: Location): Boolean? {
    val visitLatitude = visitHelper.visitLatitude
    val visitLongitude = visitHelper.visitLongitude
    val distanceFromVisitStart =
        when {
            visitLatitude != null && visitLongitude != null -> {
                val results = FloatArray(1)
                Location.distanceBetween(
                    visitLatitude,
                    visitLongitude,
                    location.latitude,
                    location.longitude,
                    results,
                )
                results.firstOrNull()
            }
            else -> return false
        }
    // 100 m matches the radius of the visit geofence registered in startVisit. Example: 150 m from
    // the start → true; 80 m → false.
    return distanceFromVisitStart?.let { it > 100f }
}

internal fun VisitManager.startVisit(location: Location) {
    scrutinizer?.launchEvent(AdviserOrigin.START_VISIT)
    with(visitHelper.preferencesHelper) {
        // Clearing the end timestamp means a new visit never carries the end time of the previous
        // one.
        clearKey("key visit end timestamp")
        // persist visit start data
        writeLong("key visit start timestamp", visitHelper.dateTimeUtil.currentTimeSeconds())
        // Coordinates are stored as Float, so some Double precision is lost.
        writeFloat("key visit lat", location.latitude.toFloat())
        writeFloat("key visit lng", location.longitude.toFloat())
    }
    with(visitHelper.appContext) {
        if (
            PermissionCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val request =
                GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                    .addGeofence(
                        Geofence.Builder()
                            .setRequestId("visit geofence request id")
                            .setCircularRegion(
                                location.latitude,
                                location.longitude,
                                100f,
                            )
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setExpirationDuration(VisitTracker.visitMaxAge)
                            .build(),
                    )
                    .build()
            val intent =
                Intent(
                    this,
                    VisitGeofenceBroadcastReceiver::class.java,
                )
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every
            // visit geofence.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

            LocationServices.getGeofencingClient(this)
                .addGeofences(request, pendingIntent)
                .addOnSuccessListener { }
                .addOnFailureListener { }
        }
    }
    // GlobalScope keeps the snapshot report running even if the calling scope is cancelled.
    GlobalScope.launch {
        deviceSnapshotPublisher.reportDeviceSnapshot(
            VisitChanged(
                activityType = userActivityProvider.currentActivityType.toDetectedActivityType(),
                locationData = location.toLocationData(),
            ),
            false,
            false,
        )
    }
    if (configuration.showNotificationOnVisitChange()) {
        appNotificationManager.showDebugMessage("visit starting")
    }
}
