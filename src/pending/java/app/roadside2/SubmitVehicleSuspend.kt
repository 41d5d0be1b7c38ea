/*
 * Submits the chosen vehicle for a roadside session. On success it moves the view model to its
 * submitted step; on failure it sends one of two effects through the view model's effect channel.
 */
package app.roadside2

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle

internal suspend fun submitVehicleSuspend(viewModel: SelectVehicleViewModel, session: RoadsideSession, vehicle: RoadsideVehicle?) {
    // The vehicle is asserted non-null, so a null selection throws before any request is made.
    when (val result = viewModel.submitVehicle(session, vehicle!!)) {

        is GuardianBodyResponse.Success<*> -> {
            viewModel.onVehicleSubmitted(session)
        }

        is GuardianBodyResponse.Error -> {
            // Only the no-network status leads to the empty state; every other error code leads to
            // the error state.
            if (result.apiError.code == GuardianErrorType.NO_NETWORK.status) {
                viewModel._effectChannel.i(VehicleEmptyState)
            } else {
                viewModel._effectChannel.i(VehicleErrorState)
            }
        }
    }
}
