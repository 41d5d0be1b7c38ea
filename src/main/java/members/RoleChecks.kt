package members

import com.gm.guardian.data.remote.guardian.model.UserRole

/** What each family role may do. */
object RoleChecks {
    /** Owners and managers invite new members; plain members do not. */
    @JvmStatic
    fun canInvite(role: UserRole): Boolean = role == UserRole.OWNER || role == UserRole.MANAGER
}
