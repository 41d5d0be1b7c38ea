package roles

import com.gm.guardian.data.remote.guardian.model.UserRole
import com.onstar.guardian.R

/** The text a profile shows for a family role. */
fun UserRole.toRoleLabel(): Int = when (this) {
    UserRole.OWNER -> R.string.profile_role_owner
    UserRole.MANAGER -> R.string.profile_role_manager
    UserRole.MEMBER -> R.string.profile_role_member
}
