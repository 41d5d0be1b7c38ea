package app.background

import com.gm.guardian.service.GuardianTripService
import com.gallevo.sdk.GallevoVehicleType
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that starts a trip on [service] for the given vehicle.
 */
class TripStartCoroutine(
    val service: GuardianTripService,
    val tripId: Long,
    val tripKey: String,
    val vehicleType: GallevoVehicleType
) : suspend (CoroutineScope) -> Unit {

    /**
     * Passes the trip id, key and vehicle type given at construction to requestMcrCall unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.requestMcrCall(tripId, tripKey, vehicleType)
    }
}
