/*
 * Receives the results of the call screen's permission requests and updates the call view model
 * and the screen to match. When every permission is granted, it copies the current Bluetooth state
 * into isBluetoothEnabled and posts permissionsGranted. When some are denied and the Bluetooth
 * connect permission is still missing, it dims the overlay. Otherwise it restores full opacity,
 * and the permanent-denial preference is set to match in each case.
 */
package app.call

import app.callbacks.PermissionsResultListener as PermissionsGrantedCallback
import app.permissioncallbacks.PermissionDeniedCallback as PermissionsDeniedCallback
import app.state3.EventEnvelope
import com.gm.guardian.ui.call.CallActivity

/**
 * Listener for call permission callbacks.
 */
class CallPermissionListener(
    private val activity: CallActivity,
) : PermissionsGrantedCallback, PermissionsDeniedCallback {

    override fun onPermissionsResult(
        allGranted: Boolean,
        grantedRequests: ArrayList<*>,
        prevDeniedRequest: ArrayList<*>,
    ) {
        if (allGranted) {
            val viewModel = activity.callViewModel
            // postValue delivers these values on the main thread later, so observers see them only
            // after this callback returns.
            viewModel.isBluetoothEnabled.postValue(viewModel.isBluetoothOn.value)
            viewModel.callState.permissionsGranted.postValue(true)
        }
    }

    override fun onPermissionsDenied(
        requestType: EventEnvelope,
        deniedRequestList: ArrayList<out String>,
    ) {
        // Remembers whether the Bluetooth permission ended up permanently denied
        if (deniedRequestList.isNotEmpty()) {
            if (!CallViewModel.hasBluetoothConnectPermission(activity)) {
                activity.setOverlayAlpha(0.5f)
                activity.callViewModel.settingsRepository.preferences
                    .writeBoolean("key_is_bluetooth_permission_denied_permanently", true)
                return
            }
        }
        activity.setOverlayAlpha(1.0f)
        activity.callViewModel.settingsRepository.preferences
            .writeBoolean("key_is_bluetooth_permission_denied_permanently", false)
    }
}
