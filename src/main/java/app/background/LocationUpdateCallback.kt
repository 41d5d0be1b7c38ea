/*
 * Turns each location result into location data and publishes it on the service's coroutine scope,
 * launching one job per result.
 */
package app.background

import kotlinx.coroutines.launch
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.util.toLocationData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Receives location updates and launches a coroutine job to publish them.
 */
class LocationUpdateCallback(
    private val service: LocationUpdateService
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        // A result with no last location, or whose conversion returns null, is dropped without
        // publishing.
        val location = locationResult.lastLocation ?: return
        val locationData = location.toLocationData() ?: return
        service.coroutineScope.launch {
            LocationPublishJob(service, locationData).execute()
        }
    }
}
