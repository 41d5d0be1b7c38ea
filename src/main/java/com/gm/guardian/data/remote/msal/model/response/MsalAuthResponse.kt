/*
 * Carries an access token, an optional ID token and an expiry string parsed from JSON.
 */
package com.gm.guardian.data.remote.msal.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsalAuthResponse(
    val accessToken: String,
    val idToken: String?,
    val expiresOn: String,
)
