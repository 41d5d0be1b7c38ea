/*
 * Wraps a single optional phone string that is read from or written to JSON.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneNumber(
    val phone: String?
)
