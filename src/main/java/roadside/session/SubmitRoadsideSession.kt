package roadside.session

import app.roadside.FuelService
import app.roadside.RoadsideServiceType2
import app.roadside.TireService
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideService
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import kotlinx.coroutines.withContext

/**
 * Sends the existing session with the chosen service and vehicle location,
 * then handles the outcome on the main dispatcher.
 */
internal suspend fun RoadsideViewModel.submitRoadsideSession() {
    // Adding a service option means adding a branch here.
    val service = when (val service = localService) {
        is FuelService ->
            RoadsideService(fuelType = service.fuelType, type = RoadsideServiceType.FUEL)
        RoadsideServiceType2.jumpStart ->
            RoadsideService(type = RoadsideServiceType.BATTERY)
        RoadsideServiceType2.lockout ->
            RoadsideService(type = RoadsideServiceType.LOCKOUT)
        is TireService ->
            RoadsideService(tireToReplace = service.tirePosition, type = RoadsideServiceType.TIRE)
        // RoadsideServiceOption is a Java class, so the compiler can't see that these are all.
        else -> error("Unknown roadside service option $service")
    }
    // copy keeps every other field of the existing session and replaces only location and service.
    val sessionToSubmit = existingSession.copy(
        location = vehicleLocation,
        service = service
    )

    when (customerRepository.updateRoadsideSession(sessionToSubmit)) {
        is GuardianBodyResponse.Success -> {
            // The session is fetched again only after the update succeeds, by its unchanged id.
            val sessionResult = customerRepository.fetchWithRetry(existingSession.id, 1)
            // Repository calls run on the caller's dispatcher; only the handlers switch to main.
            withContext(dispatcherProvider.main) {
                HandleSessionResult(sessionResult)
            }
        }
        is GuardianBodyResponse.Error -> {
            withContext(dispatcherProvider.main) {
                HandleSessionError()
            }
        }
    }
}
