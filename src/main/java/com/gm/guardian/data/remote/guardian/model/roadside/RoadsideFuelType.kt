/*
 * Maps each of the two roadside fuel types to a string resource id.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.onstar.guardian.R

enum class RoadsideFuelType(val stringRes: Int?) {
    DIESEL(R.string.roadside_fuelType_diesel),
    REGULAR(R.string.roadside_fuelType_unleaded),
}
