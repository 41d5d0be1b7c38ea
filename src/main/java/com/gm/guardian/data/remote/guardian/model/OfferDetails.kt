package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

import java.util.UUID

/**
 * When identifier is omitted, each construction draws a fresh random UUID, so two objects built
 * from identical input are not equal.
 */
@JsonClass(generateAdapter = true)
data class OfferDetails(
    val name: String,
    val description: String,
    val shortDescription: String?,
    val checkoutUrl: String,
    var product: OnstarProduct,
    val discount: OfferDiscount?,
    val type: OfferType? = OfferType.RETAIL,
    val identifier: String = UUID.randomUUID().toString(),
    val title: String? = null,
    val subtitle: String? = null,
    val primary: Boolean? = null,
    val offeringCodes: List<String> = emptyList(),
    val creditCardRequired: Boolean = false
) {
    /** The action the offer screen attaches to this offer (it selects the offer); not sent. */
    @Transient
    var callback: ((OfferDetails) -> Unit)? = null
}
