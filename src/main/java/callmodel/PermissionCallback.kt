package callmodel

import androidx.core.app.ActivityCompat
import com.gm.guardian.ui.call.CallActivity
import permissions.PermissionListener

/**
 * The call screen's answer to the Bluetooth permission request: a grant turns Bluetooth audio on
 * and clears the "denied permanently" mark; a denial the system will no longer ask about sets it
 * and dims the overlay.
 */
class PermissionCallback(private val activity: CallActivity) : PermissionListener {
    override fun onPermissionResult(granted: List<String>, denied: List<String>) {
        val preferences = activity.callViewModel.userDataManager.preferencesHelper
        if (granted.isNotEmpty()) {
            preferences.writeBoolean(KEY_DENIED_PERMANENTLY, false)
            activity.setOverlayAlpha(1f)
            activity.callViewModel.audioRouter.bluetoothRequested.value = true
        } else if (denied.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, denied[0])) {
            preferences.writeBoolean(KEY_DENIED_PERMANENTLY, true)
            activity.setOverlayAlpha(0.5f)
        }
    }

    private companion object {
        const val KEY_DENIED_PERMANENTLY = "key_is_bluetooth_permission_denied_permanently"
    }
}
