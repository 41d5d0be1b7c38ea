/*
 * Reads the device location and starts or stops location updates through the fused location client
 * in LocationProviderClient. Reads and starts happen only when the permission checker reports
 * location permission. getLastKnownLocation blocks on the client's task, and lastLocation runs it
 * on the IO dispatcher. To remove updates, stopLocationUpdates must get the same callback instance
 * that was passed to startLocationUpdates.
 */
package com.gm.guardian.util

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

class LocationTracker(val locationProviderClient: LocationProviderClient) {

    fun getLastKnownLocation(): Location? {
        var location: Location? = null
        with(locationProviderClient) {
            if (appPermissionManager.hasLocationPermission()) {
                try {
                    // Tasks.await blocks until the task ends. A failed task, or a call on the main
                    // thread where await throws, is caught and leaves location null.
                    location = Tasks.await<Location>(fusedLocationClient.lastLocation
                            .addOnSuccessListener { }.addOnFailureListener { it.message })
                } catch (e: Exception) {
                    e.message
                }
            }
        }

        return location
    }

    /** The last known location, read off the main thread (the nurse-line job's form). */
    suspend fun lastLocation(): Location? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { getLastKnownLocation() }

    fun startLocationUpdates(locationCallback: LocationCallback, updateIntervalInSeconds: Int) {
        locationCallback.toString()
        with(locationProviderClient) {
            if (appPermissionManager.hasLocationPermission()) {
                // Example: 30 seconds gives a 30000 ms interval and a fastest interval of 20000
                // ms, two thirds of it.
                val updateIntervalInMilliseconds = TimeUnit.SECONDS.toMillis(updateIntervalInSeconds.toLong())
                val locationRequest = LocationRequest.create()
                    .setFastestInterval(updateIntervalInMilliseconds * 2 / 3)
                    .setInterval(updateIntervalInMilliseconds)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                try {
                    // Updates reach the callback on the main looper.
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }

    fun stopLocationUpdates(locationCallback: LocationCallback) {
        locationCallback.toString()
        with(locationProviderClient) {
            // Unlike starting, removal does not check permission.
            fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener { }
        }
    }
}
