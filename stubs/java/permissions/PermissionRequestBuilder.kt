// Stand-in for the runtime-permission request library the code calls (builder, request, result
// listener): asks for one permission through the activity's result registry.
package permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Told which of the asked permissions were granted and which denied. */
fun interface PermissionListener {
    fun onPermissionResult(granted: List<String>, denied: List<String>)
}

class PermissionRequestBuilder {
    var activity: FragmentActivity? = null

    fun forPermission(permission: String): PermissionRequest = PermissionRequest(activity!!, permission)
}

class PermissionRequest(private val activity: FragmentActivity, private val permission: String) {
    /** Told first, with the permission as denied, when the system asks for a rationale. */
    var explainCallback: PermissionListener? = null

    fun request(callback: PermissionListener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(listOf(permission), emptyList())
            return
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            explainCallback?.onPermissionResult(emptyList(), listOf(permission))
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register("permission:$permission", ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            if (granted) callback.onPermissionResult(listOf(permission), emptyList())
            else callback.onPermissionResult(emptyList(), listOf(permission))
        }
        launcher.launch(permission)
    }
}
