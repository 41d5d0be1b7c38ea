package com.gm.guardian.ui.country

import moshi.JsonClass

/**
 * Parsed by CountryCodeJsonAdapter, which rejects a missing or null countryCode.
 */
@JsonClass(generateAdapter = true)
data class CountryCode(val countryCode: String)
