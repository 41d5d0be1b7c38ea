package vehicleselection

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

/** What the user does on the select-vehicle screen. */
sealed class SelectVehicleEvent {
    /** Add a new vehicle. */
    object AddVehicle : SelectVehicleEvent()

    /** A saved vehicle is chosen for the request. */
    class VehicleSelected(val vehicle: Vehicle) : SelectVehicleEvent()

    /** A saved vehicle's delete button is tapped. */
    class DeleteVehicle(val vehicle: Vehicle) : SelectVehicleEvent()

    /** The header's edit button: the list goes into delete mode. */
    object Edit : SelectVehicleEvent()

    /** The header's done button: back to choosing. */
    object Done : SelectVehicleEvent()

    /** The list is loaded again. */
    object Refresh : SelectVehicleEvent()
}
