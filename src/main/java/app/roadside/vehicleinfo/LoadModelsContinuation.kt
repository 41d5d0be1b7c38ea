/*
 * Fetches the models for a year and make, with progress shown only while the request runs. On
 * success it posts the given vehicle data and caches the models on the roadside view model. An
 * error posts the call-advisor action, and any other result only hides the progress.
 */
package app.roadside.vehicleinfo

import app.roadside.RoadsideRequestViewModel
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import com.gm.guardian.ui.roadside.vehicleInfo.getVehicleModels

class LoadModelsContinuation(
    val viewModel: VehicleInfoViewModel,
    val year: String,
    val make: String,
    val vehicleData: VehicleInfo
) {

    suspend fun run() {
        viewModel.shouldShowProgressIndicator.postValue(true)
        val result = viewModel.customerRepository.getVehicleModels(year.toInt(), make)
        viewModel.shouldShowProgressIndicator.postValue(false)
        if (result is GuardianBodyResponse.Success) {
            viewModel.vehicleInfoEvents.postValue(vehicleData)
            val roadsideViewModel = viewModel.roadsideData as RoadsideRequestViewModel
            // The key joins year and make with one space, so "2019" and "Zeta" give "2019 Zeta".
            roadsideViewModel.modelsByYearAndMake["$year $make"] = result.data
        } else if (result is GuardianBodyResponse.Error) {
            viewModel.actionEvents.postValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
        }
    }
}
