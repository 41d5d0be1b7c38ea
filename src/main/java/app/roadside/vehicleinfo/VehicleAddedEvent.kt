/*
 * Carries a newly added vehicle for the roadside service list.
 */
package app.roadside.vehicleinfo

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

class VehicleAddedEvent(newVehicle: Vehicle) : VehicleInfoEvent() {
    val vehicle: Vehicle = newVehicle
}
