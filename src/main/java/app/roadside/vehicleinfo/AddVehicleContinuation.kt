/*
 * Builds a roadside vehicle from the chosen year, color, wheel group, make and model. It stores
 * the vehicle on the view model, attaches it to the current roadside session, then requests
 * roadside services for that wheel group. invoke ignores its scope and runs the same steps.
 */
package app.roadside.vehicleinfo

import app.roadside.RoadsideRequestViewModel
import app.roadside.VehicleColor
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.roadside.NumberOfWheels
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoViewModel
import kotlinx.coroutines.CoroutineScope
import roadside.GroupSize
import kotlin.coroutines.Continuation

class AddVehicleContinuation(
    val year: String,
    val color: VehicleColor,
    val wheels: GroupSize,
    val make: String,
    val model: String,
    val viewModel: VehicleInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /** The form the vehicle-info binding launches it in. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // toInt() throws NumberFormatException on a non-numeric year: "2019" becomes 2019, but ""
        // fails before any progress is shown.
        val parsedYear = year.toInt()
        val colorName = color.name
        val numberOfWheels = NumberOfWheels.valueOfOrDefault(wheels)
        val vehicle = RoadsideVehicle(colorName, make, model, parsedYear, numberOfWheels)
        // With no session it returns before showing progress or storing the vehicle; the cast
        // throws if roadsideData is another type.
        val session = (viewModel.roadsideData as RoadsideRequestViewModel).session ?: return
        viewModel.shouldShowProgressIndicator.postValue(true)
        viewModel.updateVehicle(vehicle)
        val result = viewModel.updateSessionVehicle(session, vehicle)
        // A failed update of the session stops before the session is continued
        if (result is GuardianBodyResponse.Error) {
            return
        }
        viewModel.fetchRoadsideServices(session, wheels)
    }
}
