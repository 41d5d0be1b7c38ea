/*
 * Holds the access token string read from the "access_token" JSON field and passes
 * RetainableKey.EMERGENCY_TOKEN to the Retainable base class.
 */
package com.gm.guardian.data.remote.guardian.model.emergencyToken

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmergencyToken(
    @Json(name = "access_token") val accessToken: String
) : Retainable(RetainableKey.EMERGENCY_TOKEN)
