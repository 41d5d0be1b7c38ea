/*
 * Captures a group, a phone number and a role, then forwards them to the account API's member-role
 * update when invoked.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.Role

class ForwardRoleLambda(
    private val service: GuardianRemoteRepository,
    private val groupId: Long,
    private val phoneNumber: String,
    private val role: Role
) {
    suspend operator fun invoke(): Any? = service.accountApi.updateGroupMemberRole(groupId, phoneNumber, role)
}
