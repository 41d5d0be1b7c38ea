/*
 * Sends the stored email address as a profile email update through the account API.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.EmailAddress

class ValidateEmailAction(
    val service: GuardianRemoteRepository,
    val address: EmailAddress
) {

    suspend operator fun invoke() = service.accountApi.updateProfileEmail(address)
}
