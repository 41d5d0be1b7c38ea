package com.gm.guardian.ui.roadside.selectVehicle

import androidx.navigation.NavController
import app.roadside2.SelectVehicleEffect
import com.onstar.guardian.R

/**
 * The select-vehicle screen's one-time effects as ways on: Exit leaves the roadside flow, Error
 * opens the help sheet (its call entry reaches an advisor); the others stay on the screen.
 */
internal fun NavController.navigate(effect: SelectVehicleEffect) {
    when (effect) {
        SelectVehicleEffect.Exit -> popBackStack(R.id.nav_roadside, true)
        SelectVehicleEffect.Error -> navigate(R.id.nav_fragment_help)
        else -> Unit
    }
}
