/*
 * Requests an emergency token from the account API, with no inputs.
 */
package app.remote

class RefreshAllAction(
    val service: GuardianRemoteRepository
) {

    suspend operator fun invoke() = service.accountApi.getEmergencyToken()
}
