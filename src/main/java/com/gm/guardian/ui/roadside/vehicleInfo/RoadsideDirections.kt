package com.gm.guardian.ui.roadside.vehicleInfo

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.onstar.guardian.R
import roadside.GroupSize

// The navigation graph's directions from the vehicle-added screen (what Safe-Args would generate),
// with the argument keys the destinations read.

/** An action of the navigation graph with its arguments. */
class RoadsideDirections(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId(): Int = actionId
    override fun getArguments(): Bundle = arguments
}

object RoadsideServicesFragmentDirections {
    /** Select service, with the wheel count and the roadside web address the services screen reads. */
    fun actionRoadsideServices(numberOfWheels: GroupSize, roadsideWebUrl: String?): NavDirections =
        RoadsideDirections(
            R.id.action_vehicleAddedSuccess_to_selectService,
            bundleOf("wheel-count-key" to numberOfWheels, "road_side_web_exp_url" to roadsideWebUrl)
        )
}

object VehicleAddedFragmentDirections {
    /** The rescue tracking of the roadside web experience at [roadsideWebUrl]. */
    fun actionTrackRescue(roadsideWebUrl: String?): NavDirections =
        RoadsideDirections(R.id.action_vehicleAddedSuccess_to_roadsideWeb, bundleOf("road_side_web_url" to roadsideWebUrl))
}
