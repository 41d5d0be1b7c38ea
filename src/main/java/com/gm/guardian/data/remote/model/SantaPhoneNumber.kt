/*
 * Pairs a non-null locale string with a non-null phone number.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SantaPhoneNumber(
    val locale: String,
    val phoneNumber: String
)
