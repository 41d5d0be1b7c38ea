/*
 * Holds a single required role string, converted by RoleJsonAdapter.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Role(val role: String)
