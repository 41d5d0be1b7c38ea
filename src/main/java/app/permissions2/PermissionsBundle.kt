package app.permissions2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** A permissions request: who asks, which permissions of each kind, and what became of them. */
class PermissionsBundle {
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

    /**
     * Shows the dialog of the [task]'s step for the denied [permissions]: why they are needed
     * ([showReason]) or the way to the app's settings.
     */
    fun showPermissionDialog(task: PermissionTask, showReason: Boolean, permissions: List<*>, message: String, positiveText: String, negativeText: String) {
        if (task.activity == null) task.activity = activity ?: fragment?.activity
        val names = permissions.map { it.toString() }
        task.showForwardToSettingsDialog(PermissionRequest(names), showReason, names, message, positiveText, negativeText)
    }
}
