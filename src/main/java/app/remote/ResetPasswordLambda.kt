/*
 * Holds a password reset request and, when invoked, sends it through the repository's channelApi
 * rather than its accountApi.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.PasswordResetResetReq

internal class ResetPasswordLambda(private val repository: GuardianRemoteRepository, private val request: PasswordResetResetReq) {

    suspend operator fun invoke() = repository.channelApi.requestPasswordReset(request)
}
