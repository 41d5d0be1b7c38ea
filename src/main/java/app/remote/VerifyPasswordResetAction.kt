/*
 * Verifies a password reset through the channel API by unpacking the stored request into separate
 * fields.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.PasswordResetVerifyReq

class VerifyPasswordResetAction(
    val service: GuardianRemoteRepository,
    val verifyRequest: PasswordResetVerifyReq
) {

    /**
     * The request's username, medium and token are passed as three separate arguments, in that
     * order.
     */
    suspend operator fun invoke() = service.channelApi.verifyPasswordReset(
        verifyRequest.username,
        verifyRequest.medium,
        verifyRequest.token
    )
}
