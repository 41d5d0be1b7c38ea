/*
 * Holds the seven required, non-null values sent to register a user, serialized to and from JSON.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRegistration(
    var firstName: String,
    var lastName: String,
    var email: String,
    var password: String,
    var countryCode: String,
    var termsAcceptedVersionCode: Long,
    var privacyAcceptedVersionCode: Long,
)
