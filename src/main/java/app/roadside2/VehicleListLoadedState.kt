/*
 * A successful list load, carrying the vehicles the server returned.
 */
package app.roadside2

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

class VehicleListLoadedState(val roadsideVehicles: List<Vehicle>) : SelectVehicleListState()
