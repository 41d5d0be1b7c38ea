/*
 * Picks the starting camera for the location screen: the request's vehicle location at zoom 18,
 * else the device's last known location at zoom 18, else the default position. It then publishes
 * that camera on the main dispatcher.
 */
package app.address

import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.data.remote.guardian.model.roadside.latLng
import com.gm.guardian.util.toLatLng
import kotlinx.coroutines.withContext
import app.roadside.RoadsideRequestViewModel

internal suspend fun SelectLocationViewModel.updateCameraPosition() {
    // requestState must be initialised and must be a RoadsideRequestViewModel, or this throws.
    val requestLocation = (requestState as RoadsideRequestViewModel).vehicleLocation
    val location = if (requestLocation != null) {
        CameraPosition(requestLocation.latLng(), 18F)
    } else locationProvider.lastLocation()?.toLatLng()?.let {
        CameraPosition(it, 18F)
    } ?: SelectLocationViewModel.DEFAULT_CAMERA_POSITION
    initialCameraPosition = location
    // isReady must be set before emitCameraPosition runs, because that method returns early while
    // isReady is false.
    withContext(dispatcherProvider.main) {
        isReady = true
        emitCameraPosition()
    }
}
