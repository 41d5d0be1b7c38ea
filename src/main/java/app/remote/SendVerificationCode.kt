/*
 * Passes a verification code to the account API's profile SMS check and returns its result.
 */
package app.remote

import com.gm.guardian.data.remote.model.VerificationCode

suspend fun GuardianRemoteRepository.sendVerificationCode(verificationCode: VerificationCode) =
    accountApi.verifyProfileSms(verificationCode)
