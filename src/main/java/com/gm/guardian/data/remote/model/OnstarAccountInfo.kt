/*
 * Holds a country code and account number read from snake_case JSON keys through Moshi code
 * generation.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnstarAccountInfo(
    @Json(name = "country_code")
    val countryCode: String,
    @Json(name = "account_no")
    val accountNumber: String,
)
