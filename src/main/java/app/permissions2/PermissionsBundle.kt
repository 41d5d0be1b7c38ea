package app.permissions2

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callbacks.PermissionsDialogListener
import app.callbacks.PermissionsResultListener
import app.state3.EventEnvelope

/** A permissions request: who asks, which permissions of each kind, and what became of them. */
class PermissionsBundle {
    /**
     * Shows the dialog of the [task]'s step for the denied [permissions]: why they are needed
     * ([showReason]) or the way to the app's settings.
     */
    fun showPermissionDialog(task: PermissionTask, showReason: Boolean, permissions: List<*>, message: String, positiveText: String, negativeText: String) {
        if (task.activity == null) task.activity = activity ?: fragment?.activity
        val names = permissions.map { it.toString() }
        task.showForwardToSettingsDialog(PermissionRequest(names), showReason, names, message, positiveText, negativeText)
    }

    var requestState: Int = -1
    var activity: FragmentActivity? = null
    var fragment: Fragment? = null
    var normalPermissions: MutableSet<String> = LinkedHashSet()
    var specialPermissions: MutableSet<String> = LinkedHashSet()
    var grantedPermissions: MutableSet<String> = LinkedHashSet()
    var deniedPermissions: MutableSet<String> = LinkedHashSet()
    var permanentlyDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var temporarilyDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var forwardedPermissions: MutableSet<String> = LinkedHashSet()
    var backgroundPermissions: MutableSet<String> = LinkedHashSet()

    /** Asked to explain the denied permissions before they are asked for again. */
    var explainReasonCallback: PermissionsDialogListener? = null

    /** Asked to send the user to the settings for the permissions that can only be granted there. */
    var forwardToSettingsCallback: PermissionsDialogListener? = null

    /**
     * Asks for the permissions not granted yet and reports the outcome to [callback]. Denied ones
     * go to [forwardToSettingsCallback] when they can no longer be asked for, else to
     * [explainReasonCallback].
     */
    fun request(callback: PermissionsResultListener) {
        val host = activity ?: fragment?.activity ?: return
        val asked = normalPermissions + specialPermissions
        val missing = asked.filter { ContextCompat.checkSelfPermission(host, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            grantedPermissions.addAll(asked)
            callback.onPermissionsResult(true, ArrayList(asked), ArrayList<String>())
            return
        }
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = host.activityResultRegistry.register("PermissionsBundle:" + System.identityHashCode(this),
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val denied = ArrayList<String>()
            for (permission in asked) {
                if (result[permission] == false) denied.add(permission) else grantedPermissions.add(permission)
            }
            deniedPermissions.addAll(denied)
            if (denied.isNotEmpty()) {
                val scope = EventEnvelope(fragment ?: Fragment()).also { it.request = this; it.task = PermissionTask(null).also { t -> t.activity = host } }
                val permanent = denied.filter { !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(host, it) }
                permanentlyDeniedPermissions.addAll(permanent)
                val listener = if (permanent.isNotEmpty()) forwardToSettingsCallback else explainReasonCallback
                listener?.showGoToSettingsDialog(scope, ArrayList(if (permanent.isNotEmpty()) permanent else denied))
            }
            callback.onPermissionsResult(denied.isEmpty(), ArrayList(grantedPermissions), denied)
        }
        launcher.launch(missing.toTypedArray())
    }
}
