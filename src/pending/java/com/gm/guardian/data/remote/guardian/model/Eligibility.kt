package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

/**
 * Only status lacks a default; the others default to null, an empty list or zero.
 */
@JsonClass(generateAdapter = true)
data class Eligibility(
    var status: EligibilityStatus,
    val timestamp: Long? = null,
    var reason: IneligibilityReason? = null,
    var vin: String? = null,
    var offerList: List<OfferDetails> = listOf(),
    var numberOfGroups: Int = 0,
    var selectedOffer: OfferDetails? = null
) : Retainable(RetainableKey.ELIGIBILITY)
