/*
 * Holds roadside service details decoded by a Moshi-generated adapter. Non-null type,
 * digitalServiceAllowed and claimsLimitReached must be present in the JSON, while etaMinutes
 * defaults to an empty string.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideServiceInfo(
    val allowed: Int?,
    val cost: Double?,
    val costCurrency: String?,
    val etaMinutes: String? = "",
    val type: RoadsideServiceType,
    val usageType: RoadsideServiceUsageType? = null,
    val used: Int?,
    val digitalServiceAllowed: Boolean,
    val claimsLimitReached: Boolean,
    val experience: RoadsideExperience?
)
