/*
 * Holds one member's required role and user guid plus optional profile and status fields; role and
 * safetyServicesStatus stay reassignable.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Member(
    var role: UserRole,
    val userGuid: String,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val imageUrl: String?,
    val locationSharingStatus: FeatureStatus?,
    var safetyServicesStatus: FeatureStatus?
)
