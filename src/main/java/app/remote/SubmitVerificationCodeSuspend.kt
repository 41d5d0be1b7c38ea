/*
 * Passes the VerificationCode to accountApi.joinGroup and returns that call's result.
 */
package app.remote

import com.gm.guardian.data.remote.model.VerificationCode

suspend fun GuardianRemoteRepository.SubmitVerificationCodeSuspend(code: VerificationCode) =
    accountApi.joinGroup(code )
