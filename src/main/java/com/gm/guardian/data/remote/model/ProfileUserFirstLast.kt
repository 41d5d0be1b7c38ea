/*
 * Holds a first and last name; both are required, non-null strings.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileUserFirstLast(
    val firstName: String,
    val lastName: String
)
