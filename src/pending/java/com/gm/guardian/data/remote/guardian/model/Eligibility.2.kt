package com.gm.guardian.data.remote.guardian.model

import v30.j0_2

fun Eligibility.getSelectedOrPrimaryOffer():  OfferDetails? =   selectedOffer ?: getPrimaryOffer()
fun Eligibility.getPrimaryOffer():  OfferDetails? = offerList.getPrimaryOffer()
/**
 * Sets selectedOffer to null when nothing matches. Empty code lists never match, and the list
 * comparison is order-sensitive.
 */
fun Eligibility.setSelectedOfferByCodes(offeringCodes:  List<String>) {
    selectedOffer = offerList.firstOrNull {
        it.offeringCodes.isNotEmpty() && it.offeringCodes == offeringCodes
    }
}


/**
 * An offer whose primary is null or false does not count as primary here.
 */
fun  List<OfferDetails>.getPrimaryOffer():  OfferDetails?
        = this.firstOrNull { it.primary == true }  ?: j0_2.H(this)


fun  List<OfferDetails>.getOneMonthOffer():  OfferDetails?
        = this.find { it.discount?.duration == 1 }

fun  List<OfferDetails>.getTwoMonthOffer():  OfferDetails?
        = this.find { it.discount?.duration == 3 }
