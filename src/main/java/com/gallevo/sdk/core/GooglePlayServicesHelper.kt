/*
 * Provides the mobile-services availability checks and the geofence event conversion on top of
 * Google Play services. Each check gets its status from getPlayServicesStatus, which asks
 * GoogleApiAvailability once and caches the answer in this instance. It also copies the answer to
 * PlayServicesInfo.statusCode. Later calls reuse the cached value, so this instance does not see a
 * change in Play services state after the first query.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.manager.GeofenceTransitionType as GeofenceTransition
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.gallevo.sdk.data.GeofenceBreachEvent
import com.gallevo.sdk.manager.GeofenceTransitionType
import com.gallevo.sdk.utilities.MobileServicesHelper

class GooglePlayServicesHelper : MobileServicesHelper {

    /**
     * Null until the first status query, and never cleared afterwards.
     */
    private var cachedPlayServicesStatus : Int? = null

    /**
     * The Play services query runs only while the cache is empty, so PlayServicesInfo is written
     * once per instance.
     */
    private fun getPlayServicesStatus(context : Context) : Int? {
        if (cachedPlayServicesStatus == null) {
            cachedPlayServicesStatus =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            PlayServicesInfo.statusCode = cachedPlayServicesStatus!!
        }
        return cachedPlayServicesStatus
    }

    override fun areMobileServicesAvailable(context: Context): Boolean {
        val playServicesStatus = getPlayServicesStatus(context)
        return playServicesStatus != null && playServicesStatus == ConnectionResult.SUCCESS
    }

    override fun areMobilesServicesMissing(context: Context): Boolean {
        val playServicesStatus = getPlayServicesStatus(context)
        return (playServicesStatus != null
                && ConnectionResult.SERVICE_MISSING == playServicesStatus ||
                ConnectionResult.SERVICE_INVALID == getPlayServicesStatus(context))
    }

    /**
     * Transitions other than enter, exit and dwell map to null, which gives a null type id. The !!
     * throws if the intent yields no geofencing event.
     */
    override fun getGeofenceBreachEvent(intent: Intent): GeofenceBreachEvent {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)!!
        val transitionType: GeofenceTransition? = when (geofencingEvent.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> GeofenceTransition.ENTRY
            Geofence.GEOFENCE_TRANSITION_EXIT -> GeofenceTransition.EXIT
            Geofence.GEOFENCE_TRANSITION_DWELL -> GeofenceTransition.DWELL
            else -> null
        }
        val transition: GeofenceTransitionType? = when (transitionType) {
            GeofenceTransition.DWELL -> GeofenceTransitionType.DWELL
            GeofenceTransition.ENTRY -> GeofenceTransitionType.ENTRY
            GeofenceTransition.EXIT -> GeofenceTransitionType.EXIT
            else -> null
        }
        val transitionTypeId: Int? = transition?.value

        // Success is the inverse of hasError, the error code is turned into its status string, and
        // the triggering geofences are passed as a string or null.
        return GeofenceBreachEvent(
            !geofencingEvent.hasError(),
            geofencingEvent.triggeringLocation,
            transitionTypeId,
            GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode),
            geofencingEvent.triggeringGeofences?.toString())
    }

    override fun isMobileServicesUpdateRequired(context: Context): Boolean {
        val playServicesStatus = getPlayServicesStatus(context)
        // True only for SERVICE_VERSION_UPDATE_REQUIRED, not for missing or invalid services.
        return playServicesStatus != null && ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == playServicesStatus
    }
}
