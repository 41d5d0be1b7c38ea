/*
 * An action carrying the vehicle whose delete button was tapped; equality, hash and text all rest
 * on that vehicle alone.
 */
package app.roadside2

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle

class DeleteButtonTappedEvent(val vehicle: Vehicle): SelectVehicleAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteButtonTappedEvent) return false
        // Two delete events are equal whenever their vehicles are.
        return vehicle == other.vehicle
    }

    override fun hashCode(): Int {
        return vehicle.hashCode()
    }

    override fun toString(): String {
        return "DeleteButtonTapped(vehicle=" + vehicle + ")"
    }
}
