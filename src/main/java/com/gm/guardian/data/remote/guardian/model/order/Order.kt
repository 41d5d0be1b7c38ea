package com.gm.guardian.data.remote.guardian.model.order

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so absent keys parse as null rather than failing.
 */
@JsonClass(generateAdapter = true)
data class Order(val accountNumber: String?, val paymentMethodId: String?, val offeringCodes: List<String>?)
