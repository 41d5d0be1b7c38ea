/*
 * Wraps a required list of Plan values and passes RetainableKey.PLANS to the Retainable base
 * constructor.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.remote.model.Plan
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnstarPlans(
    val plans: List<Plan>
) : Retainable(RetainableKey.PLANS)
