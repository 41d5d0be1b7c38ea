package app.roadside

import com.gm.guardian.data.remote.guardian.model.roadside.NumberOfWheels
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle

/**
 * The request's vehicle from a session's vehicle: a colour the app does not list is OTHER and a
 * missing wheel count is FOUR. No vehicle gives null.
 */
fun vehicleInfoOf(vehicle: RoadsideVehicle?): VehicleInfo? = vehicle?.let {
    val color = VehicleColor.values().firstOrNull { c -> c.name.equals(it.color, ignoreCase = true) } ?: VehicleColor.OTHER
    VehicleInfo(color, it.make, it.model, it.year, it.numberOfWheels ?: NumberOfWheels.FOUR)
}
