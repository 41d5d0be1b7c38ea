/*
 * Data class holding a key and value string pair, read from JSON by a Moshi-generated adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntitlementParameter(
    val key: String,
    val value: String
)
