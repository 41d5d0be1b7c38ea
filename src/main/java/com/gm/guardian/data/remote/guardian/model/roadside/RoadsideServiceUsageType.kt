/*
 * Roadside service usage plans, each paired with a string resource id for display. UNKNOWN carries
 * null, so callers must handle a missing label.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.onstar.guardian.R

enum class RoadsideServiceUsageType (val displayString: Int?)
{
    LIMITED(R.string.roadside_serviceTypeUsage_limited),
    PAY_PER_USE(R.string.roadside_serviceTypeUsage_pay),
    UNLIMITED(R.string.roadside_serviceTypeUsage_unlimited),
    UNKNOWN(null)
}
