package app.dispatch6

import android.content.Context
import com.gm.guardian.data.local.CameraPosition
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.google.android.gms.maps.GoogleMap

/**
 * The set-location map's camera: kind 0 handles a move starting, anything else the camera coming
 * to rest. A move the user starts by gesture puts the screen in MOVING_MAP; at rest the centre is
 * kept as the last camera and, unless the location is already set or its radius is being
 * configured, its address is looked up.
 *
 * Made with a [context] instead (kind 12), it is the APM session's database handle: the session
 * holder is only set up when one can be had.
 */
class ActionHandler private constructor(
    private val setLocationFragment: SetLocationFragment?,
    val context: Context?,
    val kind: Int
) : GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    constructor(fragment: SetLocationFragment, kind: Int) : this(fragment, null, kind)

    constructor(context: Context, kind: Int) : this(null, context, kind)

    val fragment: SetLocationFragment get() = setLocationFragment!!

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
