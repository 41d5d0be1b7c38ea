/*
 * Holds the role and user guid returned for a member update, both required.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberUpdateResponse(
    val role: UserRole,
    val userGuid: String
)
