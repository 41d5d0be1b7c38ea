/*
 * Fetches a roadside session by the stored id through the account API.
 */
package app.remote

class FetchLocationByIdAction(
    val service: GuardianRemoteRepository,
    val locationId: Long
) {

    suspend operator fun invoke() = service.accountApi.getRoadsideSession(locationId)
}
