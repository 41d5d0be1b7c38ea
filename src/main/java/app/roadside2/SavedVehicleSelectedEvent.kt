/*
 * An action carrying the vehicle chosen from the saved list, with equality, hash and text resting
 * on it alone.
 */
package app.roadside2

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

class SavedVehicleSelectedEvent(val vehicle: Vehicle): SelectVehicleAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedVehicleSelectedEvent) return false
        // A delete event for the same vehicle is never equal, because of the class check.
        return vehicle == other.vehicle
    }

    override fun hashCode(): Int {
        return vehicle.hashCode()
    }

    override fun toString(): String {
        return "OnSavedVehicleSelected(vehicle=" + vehicle + ")"
    }
}
