/*
 * Holds one nullable image URL, serialized by ProfileImageResponseJsonAdapter.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileImageResponse(
    val imageUrl: String?
)
