/*
 * Maps the JSON keys sub, aud, exp and iat to named Kotlin properties; all four are non-null and
 * required.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IDTokenClaims(
    @Json(name = "sub") val guid: String,
    @Json(name = "aud") val audience: String,
    @Json(name = "exp") val expiresIn: Long,
    @Json(name = "iat") val issuedAt: Long
)
