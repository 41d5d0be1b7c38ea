package app.roadside

import androidx.lifecycle.MutableLiveData
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import roadside.GroupSize

/**
 * The roadside request as the flow builds it up screen by screen: the session, the chosen vehicle
 * and its wheel count, the vehicles and the services offered. One instance is shared by the
 * screens of the roadside nav graph ([RoadsideRequestViewModel]).
 */
interface RequestState {
    var session: RoadsideSession?
    var vehicle: Vehicle?
    var vehicleInfo: VehicleInfo?
    var groupSize: GroupSize?

    /** The account's vehicles, once loaded. */
    val services: MutableLiveData<List<Vehicle>?>

    /** The services the session offers, with their usage. */
    val serviceInfos: List<RoadsideServiceInfo>

    fun setServices(services: List<RoadsideServiceInfo>)

    fun getCountryCode(): String
}
