/*
 * Computes, once at construction, what the menu offers for managedMember: a removal title that
 * differs for the owner, the result of currentUserCanSetRole for userRole and that member's role,
 * and a promote or demote label.
 */
package app.family

import com.gm.guardian.data.remote.guardian.model.UserRole
import com.onstar.guardian.R

class ManagedMemberMenu(
    userRole: UserRole,
    managedMember: Member,
) {
    private val role = managedMember.role
    @JvmField
    val titleRes = if (managedMember.isOwner) {
        R.string.group_removeUser_self_title
    } else {
        R.string.group_removeUser_actionSheetTitle
    }
    @JvmField
    val canChangeRole = currentUserCanSetRole(userRole, role)
    @JvmField
    val roleActionRes = when (role) {
        UserRole.MANAGER -> R.string.group_demoteUser_actionSheetTitle

        UserRole.MEMBER -> R.string.group_promoteUser_actionSheetTitle

        // Owners get no role action, so callers must handle a null resource.
        UserRole.OWNER -> null
    }
}
