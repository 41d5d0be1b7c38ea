package app.home

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * [LocationCallback] that posts the last location of each result to the view model's
 * `lastLocationState`.
 */
class HomeLocationCallback(private val viewModel: HomeViewModel) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // Only the newest fix of a batched result is posted, and a result without one changes
        // nothing.
        locationResult.lastLocation?.let { fix ->
            fix.latitude
            fix.longitude
            fix.time
            viewModel.lastLocationState.value = fix
        }
    }
}
