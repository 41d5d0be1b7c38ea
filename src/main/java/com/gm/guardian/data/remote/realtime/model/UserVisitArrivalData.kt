/*
 * Holds a visit's state and arrival timestamp as a Retainable under USER_VISIT_ARRIVAL_DATA, with
 * a Moshi adapter for JSON.
 */
package com.gm.guardian.data.remote.realtime.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVisitArrivalData(
        val visitState: VisitState,
        val visitArrivalTimestamp: Long
) : Retainable(RetainableKey.USER_VISIT_ARRIVAL_DATA)
