package app.background

import com.gm.guardian.service.GuardianTripService
import kotlinx.coroutines.CoroutineScope

class CalraNiaCoroutine(
    private val service: GuardianTripService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GuardianTripService.syncTrip(service)
        // Hand the current trip back to the trip manager without ending it
        val tripId = service.tripStore().currentTripId()
        // When no trip is current, nothing is handed to the trip manager.
        if (tripId != null) {
            service.tripManager().setTrip(tripId, false)
        }
    }
}
