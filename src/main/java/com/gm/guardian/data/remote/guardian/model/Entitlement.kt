/*
 * Holds one entitlement's type and status, with reason, parameters and enable conditions
 * defaulting to null when absent.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entitlement(
    val type: EntitlementType?,
    val status: EntitlementStatus?,
    val reason: EntitlementReason? = null,
    val parameters: List<EntitlementParameter>? = null,
    val enableConditions: List<EntitlementCondition>? = null
)
