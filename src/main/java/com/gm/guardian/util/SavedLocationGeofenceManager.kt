package com.gm.guardian.util

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import com.gm.guardian.data.local.SavedLocationChangeRelay
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationTransitionEvent
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationEventType
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import android.app.PendingIntent
import androidx.core.content.ContextCompat
import app.logging2.AdviserOrigin
import app.logging2.Scrutinizer
import app.remote.GuardianRemoteRepository

/** Class holding saved location geofence behavior */
class SavedLocationGeofenceManager(
    private val customerRepository: GuardianRemoteRepository,
    private val geofenceHelper: ContextHolder,
    guardianGeocoder: ReverseGeocoder,
    val savedLocationChangeRelay: SavedLocationChangeRelay,
    val scrutinizer: Scrutinizer,
) {
    private val groupProvider = customerRepository.cache

    /**
     * Returns an empty list both when no group exists and on an API error, so callers cannot tell
     * these apart from "no saved locations".
     */
    suspend fun fetchSavedLocations(eventTag: String): List<SavedLocation> {
        val group = groupProvider.group ?: return emptyList()
        val groupId = group.id
        val response = customerRepository.fetchSavedLocations(groupId)
        return when (response) {
            is GuardianBodyResponse.Success -> {
                scrutinizer.launchEvent(
                    AdviserOrigin.SAVED_LOC_RETRIEVAL_SUCCESS,
                    eventTag,
                    listOf(response.data.size.toString()),
                )
                response.data
            }
            is GuardianBodyResponse.Error -> {
                scrutinizer.launchEvent(
                    AdviserOrigin.SAVED_LOC_RETRIEVAL_FAIL,
                    eventTag,
                    listOf(response.apiError.code.toString(), response.apiError.message),
                )
                emptyList()
            }
        }
    }

    fun registerGeofences(savedLocations: List<SavedLocation>) {
        // Returning early on an empty list also avoids building a GeofencingRequest with no
        // geofences, which the builder rejects.
        if (savedLocations.isEmpty()) return
        val geofences =
            savedLocations.map {
                SavedLocationGeofence(
                    savedLocationId = it.id.toString(),
                    lat = it.latitude,
                    lng = it.longitude,
                    radiusInMeters = it.radiusInMeters.toFloat(),
                )
            }
        with(geofenceHelper) {
            with(appContext) {
                // Without fine-location permission no geofence is registered and nothing is
                // reported.
                if (
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val request =
                        GeofencingRequest.Builder()
                            .addGeofences(
                                geofences.map {
                                    Geofence.Builder()
                                        .setRequestId(it.savedLocationId)
                                        .setCircularRegion(it.lat, it.lng, it.radiusInMeters)
                                        .setTransitionTypes(
                                            Geofence.GEOFENCE_TRANSITION_ENTER or
                                                Geofence.GEOFENCE_TRANSITION_EXIT,
                                        )
                                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                        .setNotificationResponsiveness(5000)
                                        .build()
                                },
                            )
                            .setInitialTrigger(0)
                            .build()
                    LocationServices.getGeofencingClient(this)
                        .addGeofences(request, lazyValue.value as PendingIntent)
                        .addOnSuccessListener { }
                        .addOnFailureListener { }
                }
            }
        }
    }
    /** An arrival at the event's saved locations; the receiver has checked both are present. */
    suspend fun onGeofenceEntered(eventTag: String, event: GeofencingEvent) =
        onGeofenceTransition(eventTag, SavedLocationEventType.ENTERED, event.triggeringGeofences!!, event.triggeringLocation!!)

    /** A departure from the event's saved locations. */
    suspend fun onGeofenceExited(eventTag: String, event: GeofencingEvent) =
        onGeofenceTransition(eventTag, SavedLocationEventType.EXITED, event.triggeringGeofences!!, event.triggeringLocation!!)

    suspend fun onGeofenceTransition(
        eventTag: String,
        transitionType: SavedLocationEventType,
        geofences: List<Geofence>,
        location: Location,
    ) {
        // Without a group no transition is posted and no events are logged.
        val group = groupProvider.group ?: run {
            return
        }
        val groupId = group.id
        // One POST per triggered geofence, run in sequence; an error for one does not stop the
        // others.
        geofences.forEach { geofence ->
            val event =
                com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationTransitionEvent(
                    transitionType,
                    location.latitude,
                    location.longitude,
                    System.currentTimeMillis(),
                )
            // INIT is logged before each post, so every SUCCESS or FAIL has a matching INIT.
            scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_GEOFENCE_INIT, eventTag)
            val response =
                customerRepository.postSavedLocationTransition(
                    groupId,
                    geofence.requestId.toLong(),
                    event,
                )
            when (response) {
                GuardianStatusResponse.Success -> {
                    scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_GEOFENCE_SUCCESS, eventTag)
                }
                is GuardianStatusResponse.Error -> {
                    scrutinizer.launchEvent(AdviserOrigin.SAVED_LOC_GEOFENCE_FAIL, eventTag)
                }
            }
        }
    }
}
