/*
 * Holds a required price amount and the currency code that goes with it.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferPricing(
    val amount: Double,
    val currencyCode: String
)
