/*
 * Runs as a suspend function over a CoroutineScope. It turns the request state's vehicle info into
 * a RoadsideVehicle, attaches it to the current session through the view model, then loads that
 * session's services and navigates to service selection. It stops with no message when the vehicle
 * or the session is missing, or when either call returns an Error.
 */
package roadside

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope
import app.roadside.RoadsideRequestViewModel

class VehicleSubmitCoroutine(
    private val viewModel: RoadsideFormViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vehicleInfo = (viewModel.requestState as RoadsideRequestViewModel).vehicle
        val roadsideVehicle = if (vehicleInfo != null) {
            RoadsideVehicle(
                vehicleInfo.color,
                vehicleInfo.make,
                vehicleInfo.model,
                vehicleInfo.year,
                vehicleInfo.numberOfWheels
            )
        } else {
            return
        }
        val roadsideSession = (viewModel.requestState as RoadsideRequestViewModel).session ?: return
        // Both view model calls hide the indicator again on an Error, and fetchServices hides it
        // whatever its result.
        viewModel.shouldShowProgressIndicator.postValue(true)
        // Attach the vehicle to the session, then load the services for it.
        if (viewModel.submitVehicle(roadsideSession, roadsideVehicle!!) is GuardianBodyResponse.Error) return
        if (viewModel.fetchServices(roadsideSession) is GuardianBodyResponse.Error) return
        viewModel.navigate(R.id.action_wheelCount_to_selectService)
    }
}
