/*
 * Writes text typed into two fields back into the view model's vehicleInfo as part of two-way
 * binding. Index 0 puts nameInput's text in the make position, and any other index puts
 * emailInput's text in the model position. Each branch builds a whole new VehicleInfo from the
 * current one and hands it to vehicleInfo.i. Nothing is written while the view model, the year or,
 * for the second field, the make is null.
 */
package app.binding2

import androidx.databinding.InverseBindingListener
import roadside.RoadsideSession
import adapters.TextBindingAdapter
import app.roadside.vehicleinfo.VehicleInfo

class VehicleInfoInverseListener(
    /**
     * Represents the listener implementation of the bi-directional binding expressions.
     */
    @JvmField val binding: VehicleInfoBindingImpl, @JvmField val index: Int
) : InverseBindingListener {
    override fun onChange() {
        when (index) {
            0 -> {
                val variableText = TextBindingAdapter.getTextString(binding.nameInput)
                val vehicleInfoValue = binding.viewModel
                if (vehicleInfoValue != null) {
                    val vehicleInfo = vehicleInfoValue.vehicleInfo
                    // The result of d() must not be null here, because the !! throws otherwise.
                    val current = vehicleInfo.d()!!
                    val year = current.year
                    if (year != null) {
                        // The vehicle is taken from the roadside session rather than from the
                        // current value. The cast fails if the session is of another type.
                        val vehicle = (vehicleInfoValue.getRoadsideSession() as RoadsideSession).vehicle
                        vehicleInfo.i(VehicleInfo(year, variableText, current.model, current.badge, vehicle))
                    }
                }
            }
            else -> {
                val variableText = TextBindingAdapter.getTextString(binding.emailInput)
                val vehicleInfoValue = binding.viewModel
                if (vehicleInfoValue != null) {
                    val vehicleInfo = vehicleInfoValue.vehicleInfo
                    val current = vehicleInfo.d()!!
                    val year = current.year
                    if (year != null) {
                        val make = current.make
                        if (make != null) {
                            val vehicle = (vehicleInfoValue.getRoadsideSession() as RoadsideSession).vehicle
                            vehicleInfo.i(VehicleInfo(year, make, variableText, current.badge, vehicle))
                        }
                    }
                }
            }
        }
    }
}
