/*
 * Loads the list of vehicle years into the shared roadside view model, showing progress only
 * during the request. An error posts the call-advisor action instead, and any other result leaves
 * the list unchanged.
 */
package app.roadside.vehicleinfo

import app.roadside.RoadsideRequestViewModel
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import com.gm.guardian.ui.roadside.vehicleInfo.getVehicleYears

class LoadYearsContinuation(val viewModel: VehicleInfoViewModel) {

    suspend fun run() {
        viewModel.shouldShowProgressIndicator.postValue(true)
        val result = viewModel.customerRepository.getVehicleYears()
        viewModel.shouldShowProgressIndicator.postValue(false)
        if (result is GuardianBodyResponse.Success) {
            val roadsideViewModel = viewModel.roadsideData as RoadsideRequestViewModel
            // Clearing first replaces the list, so a repeated load does not append duplicate
            // years.
            roadsideViewModel.years.clear()
            roadsideViewModel.years.addAll(result.data)
        } else if (result is GuardianBodyResponse.Error) {
            viewModel.actionEvents.postValue(VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG)
        }
    }
}
