/*
 * Models a JSON token response in which the access token, token type, expiry and scope must be
 * present, while the account info and ID token may be null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PapiAuthResponseBody(
    @Json(name = "access_token") val accessToken: String,

    @Json(name = "token_type") val tokenType: String,

    @Json(name = "expires_in") val expiresIn: Int,

    val scope: String,

    @Json(name = "onstar_account_info") val onstarAccountInfo: OnstarAccountInfo?,

    @Json(name = "id_token") val idToken: String?
)
