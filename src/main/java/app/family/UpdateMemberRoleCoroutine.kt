package app.family

import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.Role
import com.gm.guardian.data.remote.guardian.model.UserRole

/**
 * Sends a member's new role for the group captured when the change was asked. On success the list
 * is rebuilt from the group the repository updated; on failure the member stays selected and the
 * error goes to apiError.
 */
internal suspend fun MemberListViewModel.updateMemberRole(
    role: UserRole, memberGuid: String, targetGroup: Group, originalSelection: FamilyMember
) {
    when (val result = customerRepository.updateGroupMemberRole(targetGroup.id, memberGuid, Role(role.name))) {
        is GuardianBodyResponse.Success -> {
            group = customerRepository.cache.group ?: targetGroup
            updateMemberList()
        }
        is GuardianBodyResponse.Error -> {
            selectedMember = originalSelection
            apiError.postValue(result.apiError.type())
        }
    }
    shouldShowProgressIndicator.postValue(false)
}
