/*
 * Creates a saved location for a user by sending the stored request to the account API, with the
 * user id passed alongside it.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest

class UpdateSavedLocationAction(
    val service: GuardianRemoteRepository,
    val userId: Long,
    val request: SavedLocationRequest
) {

    suspend operator fun invoke() = service.accountApi.createSavedLocation(userId, request)
}
