/*
 * Requests the account's entitlements from the account API; the call takes no arguments.
 */
package app.remote

class LogOutAction(
    val service: GuardianRemoteRepository
) {

    suspend operator fun invoke() = service.accountApi.getEntitlements()
}
