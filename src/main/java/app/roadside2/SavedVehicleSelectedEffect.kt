/*
 * An effect that hands one saved vehicle on to the screen.
 */
package app.roadside2

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

class SavedVehicleSelectedEffect(val savedRoadsideVehicle: Vehicle) : SelectVehicleEffect()
