/*
 * Fetches the makes for one year, with progress shown only while the request runs. On success it
 * posts the given vehicle data to refresh the screen and caches the makes on the roadside view
 * model. An error posts the call-advisor action, and any other result does nothing more.
 */
package app.roadside.vehicleinfo

import app.roadside.RoadsideRequestViewModel
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import com.gm.guardian.ui.roadside.vehicleInfo.getVehicleMakes

class LoadMakesContinuation(
    val viewModel: VehicleInfoViewModel,
    val year: String,
    val vehicleData: VehicleInfo
) {

    suspend fun run() {
        viewModel.shouldShowProgressIndicator.postValue(true)
        val result = viewModel.customerRepository.getVehicleMakes(year.toInt())
        viewModel.shouldShowProgressIndicator.postValue(false)
        if (result is GuardianBodyResponse.Success) {
            viewModel.vehicleInfoEvents.postValue(vehicleData)
            val roadsideViewModel = viewModel.roadsideData as RoadsideRequestViewModel
            // The cache key is the year string exactly as passed, such as "2019".
            roadsideViewModel.makesByYear[year] = result.data
        } else if (result is GuardianBodyResponse.Error) {
            viewModel.actionEvents.postValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
        }
    }
}
