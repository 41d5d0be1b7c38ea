/*
 * Sets the starting camera from the last known location at zoom 18, or the default, and prefers
 * the saved request's point for the last camera, then loads it on the main dispatcher.
 */
package app.dispatch6

import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.latLng
import com.gm.guardian.util.toLatLng
import kotlinx.coroutines.withContext

suspend fun SetLocationViewModel.initialCamera(){
    shouldShowProgressIndicator.postValue(true)
    initialCameraPosition =
        locationProvider.getLastKnownLocation()?.let {
            CameraPosition(it.toLatLng(), 18.0f)
        } ?: SetLocationViewModel.DEFAULT_CAMERA_POSITION

    // Falls back to initialCameraPosition, so that must be assigned first.
    lastCameraPosition =
        savedLocationRequest.latLng?.let {
            CameraPosition(it, 18.0f)
        } ?: initialCameraPosition
    withContext(dispatcherProvider.main) {
        loadLastCamera()
    }
}
