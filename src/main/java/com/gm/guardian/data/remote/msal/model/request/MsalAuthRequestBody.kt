/*
 * A request body with a single email field, serialized by a generated Moshi adapter.
 */
package com.gm.guardian.data.remote.msal.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsalAuthRequestBody(
    val email: String,
)
