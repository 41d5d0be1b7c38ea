/*
 * Holds a channel's id, four lists of strings, and member info that may be null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
    val push: List<String>,
    val id: Long,
    val publish: List<String>,
    val publishHistory: List<String>,
    val history: List<String>,
    val members: List<MemberChannelInfo>?
)
