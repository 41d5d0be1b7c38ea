/*
 * Fetches roadside service tracking info for the stored id through the account API.
 */
package app.remote

class RemoveSavedLocationAction(
    val service: GuardianRemoteRepository,
    val locationId: Long
) {

    suspend operator fun invoke() = service.accountApi.getRoadsideServiceTrackingInfo(locationId)
}
