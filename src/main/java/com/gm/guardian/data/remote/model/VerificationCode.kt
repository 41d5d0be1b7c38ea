/*
 * Wraps a single code string that may be null or absent.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationCode(
    val code: String?
)
