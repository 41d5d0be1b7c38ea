/*
 * Carries subscription state, group count, an optional VIN defaulting to null and a group id, as a
 * Retainable built with RetainableKey.ELIGIBILITY.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionStatus(
    val subscribed: Boolean,
    val numberOfGroups: Int,
    val vin: String? = null,
    val groupId: Long?
) : Retainable(RetainableKey.ELIGIBILITY)
