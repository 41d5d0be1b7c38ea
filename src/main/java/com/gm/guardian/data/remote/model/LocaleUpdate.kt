package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

/** The profile's locale (language-country, e.g. "en-us"), the only field a locale update sends. */
@JsonClass(generateAdapter = true)
data class LocaleUpdate(
    val locale: String?
)
