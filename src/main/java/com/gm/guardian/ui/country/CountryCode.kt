/*
 * Holds one country code string, read and written by Moshi.
 */
package com.gm.guardian.ui.country

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCode(val countryCode: String)
