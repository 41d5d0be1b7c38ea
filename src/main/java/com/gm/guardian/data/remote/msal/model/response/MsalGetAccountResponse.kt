/*
 * Carries an account's username and identifier, both required when parsed from JSON.
 */
package com.gm.guardian.data.remote.msal.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsalGetAccountResponse(
    val username: String,
    val identifier: String,
)
