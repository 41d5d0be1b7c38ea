/*
 * Holds a required duration code and its readable description.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferDuration(
    val code: String,
    val description: String
)
