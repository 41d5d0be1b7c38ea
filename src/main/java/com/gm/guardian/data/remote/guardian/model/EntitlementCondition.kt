/*
 * Pairs one required key with a required list of strings.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntitlementCondition(
    val key: String,
    val value: List<String>
)
