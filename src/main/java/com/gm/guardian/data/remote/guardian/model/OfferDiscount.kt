/*
 * Holds a discount length as a count plus a unit string, both required.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferDiscount(
    val duration: Int,
    val durationMeasure: String
)
