/*
 * Posts a saved-location transition event for one user and one location to the account API.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationTransitionEvent

class ReportLocationTransitionAction(
    val service: GuardianRemoteRepository,
    val userId: Long,
    val locationId: Long,
    val transitionEvent: SavedLocationTransitionEvent
) {

    /**
     * The arguments go in the order user id, location id, then event.
     */
    suspend operator fun invoke() =
        service.accountApi.postSavedLocationEvent(userId, locationId, transitionEvent)
}
