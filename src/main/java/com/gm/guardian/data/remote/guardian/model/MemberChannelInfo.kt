/*
 * Pairs a required guid with a required push string.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberChannelInfo(
    val guid: String,
    val push: String
)
