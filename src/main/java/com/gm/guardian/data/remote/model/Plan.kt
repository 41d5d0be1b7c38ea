/*
 * Holds one plan's fields, mapped to JSON keys by Moshi, and picks the primary plan from a list.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Plan(
    val name: String,
    val description: String?,
    val status: String,
    val expires: Long?,
    val starts: Long,
    val nextBillDate: Long?,
    val planType: String?,
    val inTrialPeriod: Boolean? = false,
    @Json(name = "vinless") val isVinless: Boolean? = false,
    @Json(name = "future") val isFuture: Boolean,
    @Json(name = "primary") val isPrimary: Boolean? = false,
    @Json(name = "recurring") val isRecurring: Boolean,
    @Json(name = "trial") val isTrial: Boolean? = false,
)

/**
 * An empty list gives null; otherwise the first plan with isPrimary true, else the first plan,
 * since a null isPrimary never matches.
 */
fun List<Plan>.getPrimaryPlan() =
    when {
        isEmpty() -> null
        else -> find { it.isPrimary == true } ?: first()
    }
