package app.home

import com.gm.guardian.util.AddressGeocoder
import app.shared.util.ComposeAndroidHelpers
import app.brilaro.CoverageArea
import com.gm.guardian.data.local.GeofenceStatus
import com.gm.guardian.util.toLatLng
import java.util.Locale

/**
 * Stores the boundary flag as the inverse of inCoverageArea: inside writes flag true and
 * inCoverageArea false.
 */
class GeofenceStatusUpdater(private val viewModel: HomeViewModel) {

    /**
     * Updates the persisted
     * "IS_IN_GEO_BOUNDARIES" flag,
     * [HomeViewModel.inCoverageArea]
     * and the coverage area state
     * based on the current device location.
     *
     * This method:
     * 1. Fetches the latest location and stops if there is none.
     * 2. Falls back to [HomeViewModel.updateGeoBoundaryState] if the accuracy is unknown or poor.
     * 3. Treats the location as inside the boundaries if location checks are disabled in the configuration.
     * 4. Otherwise reverse geocodes the coordinates to get the country code.
     * 5. Resolves the boundary status from the coordinates and the country code.
     * 6. Writes the flag and [HomeViewModel.inCoverageArea] only when they change.
     */
    suspend fun update() {
        // Fetch latest known location (off the main thread, where the view models' scope runs)
        val location = viewModel.locationProvider.lastLocation() ?: return
        // Ensure the accuracy is known and sufficient
        val hasGoodAccuracy = if (!location.hasAccuracy()) false else location.accuracy < 20f
        // Unknown accuracy, or 20 m or worse (e.g. 25 m), skips geocoding and defers to
        // updateGeoBoundaryState.
        if (!hasGoodAccuracy) {
            HomeViewModel.updateGeoBoundaryState(viewModel); return
        }

        // Current boundary status
        val boundaryStatus = if (viewModel.configuration.locationCheckDisabled()) {
            // With checks disabled nothing is geocoded and the device always counts as inside.
            GeofenceStatus.INSIDE_BOUNDARIES
        } else {
            // Reverse geocode to get the country code for
            // validating boundaries.
            val result = (viewModel.geocoder as AddressGeocoder).reverseGeocodeSuspending(location.toLatLng())
            // Null when geocoding returns no result or no country code.
            val countryCode = result?.countryIso?.uppercase(Locale.getDefault())
            ComposeAndroidHelpers.resolveGeofenceStatus(
                viewModel.geocoder,
                location.toLatLng(),
                countryCode,
                false
            )
        }

        // Any other status falls back to updateGeoBoundaryState and leaves the flag unchanged.
        when (boundaryStatus) {
            GeofenceStatus.OUTSIDE_BOUNDARIES -> {
                // Default true means a missing flag reads as inside, so the first outside result
                // writes false.
                if (viewModel.preferences.readBoolean(
                        "IS_IN_GEO_BOUNDARIES", true
                    )
                ) viewModel.preferences.writeBoolean(
                    "IS_IN_GEO_BOUNDARIES", false
                )
                if (viewModel.inCoverageArea.value != true) viewModel.inCoverageArea.postValue(
                    true) // Location is not in coverage area
                // Runs on every outside result, even when neither value changed.
                saveCoverageArea(viewModel.appContext, CoverageArea.NOT_IN_COVERAGE_AREA)
            }

            GeofenceStatus.INSIDE_BOUNDARIES -> {
                if (!viewModel.preferences.readBoolean(
                        "IS_IN_GEO_BOUNDARIES", true
                    )
                ) viewModel.preferences.writeBoolean(
                    "IS_IN_GEO_BOUNDARIES", true
                )
                if (viewModel.inCoverageArea.value != false) viewModel.inCoverageArea.postValue(
                    false) // Location is in coverage area
                saveCoverageArea(viewModel.appContext, CoverageArea.IN_COVERAGE_AREA)
            }

            else -> {
                // Invalid location case
                HomeViewModel.updateGeoBoundaryState(viewModel)
            }
        }
    }
}
