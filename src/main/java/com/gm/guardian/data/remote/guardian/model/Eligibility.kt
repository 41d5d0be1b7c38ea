/*
 * Models an eligibility result as a Retainable keyed by ELIGIBILITY, together with helpers that
 * choose an offer from offerList.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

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

/**
 * An explicitly selected offer takes precedence over the primary offer.
 */
fun Eligibility.getSelectedOrPrimaryOffer():  OfferDetails? =   selectedOffer ?: getPrimaryOffer()
fun Eligibility.getPrimaryOffer():  OfferDetails? = offerList.getPrimaryOffer()

/**
 * JvmName prevents this getter from colliding on the JVM with the getPrimaryOffer function above.
 */
@get:JvmName("primaryOfferOf")
val Eligibility.primaryOffer: OfferDetails? get() = getPrimaryOffer()

@get:JvmName("selectedOrPrimaryOfferOf")
val Eligibility.selectedOrPrimaryOffer: OfferDetails? get() = getSelectedOrPrimaryOffer()
/**
 * An empty codes list never matches, and when nothing matches, any previous selection is cleared
 * to null.
 */
fun Eligibility.setSelectedOfferByCodes(offeringCodes:  List<String>) {
    selectedOffer = offerList.firstOrNull {
        it.offeringCodes.isNotEmpty() && it.offeringCodes == offeringCodes
    }
}


/**
 * Takes the first offer flagged primary, falls back to the first offer, and returns null for an
 * empty list.
 */
fun  List<OfferDetails>.getPrimaryOffer():  OfferDetails?
        = this.firstOrNull { it.primary == true }  ?: this.firstOrNull()


/**
 * Offers whose discount is null never match.
 */
fun  List<OfferDetails>.getOneMonthOffer():  OfferDetails?
        = this.find { it.discount?.duration == 1 }

fun  List<OfferDetails>.getTwoMonthOffer():  OfferDetails?
        = this.find { it.discount?.duration == 2 }
