package com.gm.guardian.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.reports.Timestamps
import java.util.UUID

/**
 * Every field has a default. A key missing from the JSON gets a new random UUID nonce, or the
 * value from Timestamps.currentTimestamp(), or the fixed client id.
 */
@JsonClass(generateAdapter = true)
data class SSOAssertion (
    @Json(name = "client_id")
    val clientId: String = "CLIENT_ID_PLACEHOLDER",
    val nonce: String = UUID.randomUUID().toString(),
    val timestamp: String = Timestamps.currentTimestamp()
)
