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
    // Used as an expression, this when must cover every service option, so adding an option means
    // adding a branch here.
    val service = when (val service = localService) {
        is FuelService ->
            RoadsideService(fuelType = service.fuelType, type = RoadsideServiceType.FUEL)
        // A jump start always sends replaceBattery as false.
        RoadsideServiceType2.jumpStart ->
            RoadsideService(battery = true, type = RoadsideServiceType.BATTERY, replaceBattery = false)
        RoadsideServiceType2.lockout ->
            RoadsideService(lockOut = true, type = RoadsideServiceType.LOCKOUT)
        is TireService ->
            RoadsideService(flatTire = true, tirePosition = service.tirePosition, type = RoadsideServiceType.TIRE)
    }
    // copy keeps every other field of the existing session and replaces only location and service.
    val sessionToSubmit = existingSession.copy(
        vehicleLocation = vehicleLocation,
        service = service
    )

    when (customerRepository.updateRoadsideSession(sessionToSubmit)) {
        is GuardianBodyResponse.Success -> {
            // Logs are fetched only after the update succeeds, keyed by the unchanged session id.
            val sessionResult = customerRepository.getLogsSince(existingSession.id)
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
