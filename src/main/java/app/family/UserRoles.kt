/*
 * Role rules used by the member list: who may change whom, and which roles count as admin.
 */
package app.family

import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.data.remote.guardian.model.UserRole.MANAGER
import com.gm.guardian.data.remote.guardian.model.UserRole.MEMBER
import com.gm.guardian.data.remote.guardian.model.UserRole.OWNER

/**
 * Owners and managers may set the role of anyone but the owner; members may set no role.
 */
fun currentUserCanSetRole(currentUserRole: UserRole, targetUserRole: UserRole): Boolean {
    return when (currentUserRole) {
        OWNER, MANAGER -> when (targetUserRole) {
            OWNER -> false
            MEMBER, MANAGER -> true
        }
        MEMBER -> false
    }
}

/**
 * Admin means OWNER or MANAGER.
 */
fun currentUserIsAdmin(role: UserRole) = when (role) {
    OWNER, MANAGER -> true
    MEMBER -> false
}

/**
 * Every role in the order OWNER, MANAGER, MEMBER.
 */
val allRoles = listOf(OWNER, MANAGER, MEMBER)
