package app.dispatch6

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.withContext

suspend fun SetLocationViewModel.fetchLocationName(location: LatLng){
    with(geocoder.reverseGeocodeSuspending(location)) {
        val locationName = this?.name
        // The name is loaded on the main dispatcher. A null geocoder result passes a null name.
        withContext(dispatcherProvider.main) {
            loadLocationName(locationName, location)
        }
        // The progress indicator is turned off after loading, whatever the result.
        shouldShowProgressIndicator.postValue(false)
    }
}
