package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

/** The offering codes the user goes on with, and whether the user consented to them. */
@JsonClass(generateAdapter = true)
data class OfferCodesSubmission(
    val offeringCodes: List<String>,
    val consent: Boolean
)
