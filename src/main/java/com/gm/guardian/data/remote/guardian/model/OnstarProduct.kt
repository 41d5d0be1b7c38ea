/*
 * Carries a product's name, pricing and plan duration for Moshi JSON mapping.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnstarProduct(val name: String, var price: OfferPricing, var pricePlan: OfferDuration)
