package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

/**
 * Data class for storing information about the active IDM
 */
@JsonClass(generateAdapter = true)
data class ActiveIDM(
    val idm: String
)
