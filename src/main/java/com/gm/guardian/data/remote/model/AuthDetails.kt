/*
 * Holds authentication data as mutable nullable properties, each defaulting to null, so any subset
 * can be built or parsed.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AuthDetails(
    var accessToken: String? = null,
    /**
     * access token issue date
     */
    var accessTokenIssueDate: Date? = null,
    var accountNumber: String? = null,
    var expiration: Date? = null,
    var idToken: String? = null,
    var guid: String? = null,

    var issuedAt: Date? = null
)
