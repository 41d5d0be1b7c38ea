/*
 * Wraps a profile image's encoded data, which may be null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileImage(
    val encodedData: String?,
)
