package app.dispatch6

import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.google.android.gms.maps.GoogleMap

/**
 * The set-location map's camera: kind 0 handles a move starting, anything else the camera coming
 * to rest. A move the user starts by gesture puts the screen in MOVING_MAP; at rest the centre is
 * kept as the last camera and, unless the location is already set or its radius is being
 * configured, its address is looked up.
 */
class ActionHandler(val fragment: SetLocationFragment, val kind: Int) :
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    override fun onCameraMoveStarted(reason: Int) {
        if (kind == 0 && reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            fragment.viewModel.screenState.setValue(LocationState.MOVING_MAP)
        }
    }

    override fun onCameraIdle() {
        val viewModel = fragment.viewModel
        val position = fragment.map.cameraPosition
        viewModel.lastCameraPosition = CameraPosition(position.target, position.zoom)
        val state = viewModel.screenState.value
        if (state != LocationState.LOCATION_SET && state != LocationState.CONFIGURING_RADIUS) {
            viewModel.updateCenterAddress(position.target)
        }
    }
}
