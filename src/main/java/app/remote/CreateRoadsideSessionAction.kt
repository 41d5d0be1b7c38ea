/*
 * Sends a request to create a roadside session for one user at one location through the
 * repository's account API; invoke suspends, so it must be called from a coroutine.
 */
package app.remote

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.data.remote.guardian.model.roadside.requests.RoadsideSessionCreateRequest

class CreateRoadsideSessionAction(
    val service: GuardianRemoteRepository,
    val userId: Long,
    val latitude: Double,
    val longitude: Double
) {

    /**
     * Latitude comes before longitude in the location, and a fixed true is passed as the second
     * argument.
     */
    suspend operator fun invoke() =
        service.accountApi.createRoadsideSession(RoadsideSessionCreateRequest(
            userId,
            RoadsideVehicleLocation(latitude, longitude)),true)
}
