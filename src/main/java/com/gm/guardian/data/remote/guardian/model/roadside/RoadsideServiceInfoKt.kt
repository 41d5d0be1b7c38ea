/*
 * Picks the usage string resource: battery and fuel get fixed strings; other types use
 * usageType's, or null.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.onstar.guardian.R

fun RoadsideServiceInfo.usageString(): Int? =
  when (type) {
    RoadsideServiceType.BATTERY -> R.string.roadside_serviceTypeUsage_limited_jumpStart
    RoadsideServiceType.FUEL -> R.string.roadside_serviceTypeUsage_limited_fuel
    else -> usageType?.displayString
  }
