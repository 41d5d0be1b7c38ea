package com.gm.guardian.ui.roadside.vehicleInfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.onstar.guardian.R

// The vehicle-info screen's ways on: a failed vehicle request opens the help sheet, whose call
// entry reaches an advisor.
class VehicleInfoFragmentDirections private constructor() {
    companion object {
        fun actionVehicleInfoToRequestError(): NavDirections = ActionOnlyNavDirections(R.id.nav_fragment_help)
    }
}
