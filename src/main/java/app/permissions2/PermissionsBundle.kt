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
}
