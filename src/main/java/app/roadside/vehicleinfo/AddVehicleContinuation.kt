package app.roadside.vehicleinfo

import app.roadside.RoadsideViewModel2
import app.roadside.VehicleColor
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.NumberOfWheels
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import kotlinx.coroutines.CoroutineScope
import roadside.GroupSize
import kotlin.coroutines.Continuation

/**
 * The vehicle-info submit: the entered vehicle goes onto the roadside session and its services are
 * loaded (which moves on); with no session yet it is saved as the user's vehicle instead.
 */
class AddVehicleContinuation(
    private val year: String,
    private val color: VehicleColor,
    private val wheelCount: GroupSize,
    private val make: String,
    private val model: String,
    private val viewModel: VehicleInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vehicle = RoadsideVehicle(color.name, make, model, year.toInt(), NumberOfWheels.valueOfOrDefault(wheelCount))
        val state = viewModel.roadsideData as RoadsideViewModel2
        val session = state.session
        if (session == null) {
            viewModel.updateVehicle(vehicle)
            return
        }
        viewModel.shouldShowProgressIndicator.setValue(true)
        val updated = viewModel.updateSessionVehicle(session, vehicle)
        if (updated is GuardianBodyResponse.Success) viewModel.fetchRoadsideServices(updated.data, wheelCount)
    }
}
