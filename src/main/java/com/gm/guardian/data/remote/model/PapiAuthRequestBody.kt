/*
 * Holds the fields of an authentication request body. client_id, device_id and grant_type are
 * serialized under those JSON names, and the other properties under their own names.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.util.TimestampUtil
import app.reports.Timestamps
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Defaults are evaluated on each construction, so every instance built without a nonce or
 * timestamp gets a fresh random UUID and a new current timestamp.
 */
@JsonClass(generateAdapter = true)
data class PapiAuthRequestBody(@Json(name = "client_id") val clientId: String = "YOUR_CLIENT_ID",
                               @Json(name = "device_id") val deviceId: String?,
                               val scope: String = "onstar sentinel gmoc msso",
                               val username: String?,
                               val password: String?,
                               val assertion: String?,
                               val nonce: String = UUID.randomUUID().toString(),
                               val timestamp: String = run {
                                   // touches TimestampUtil so that it is initialized first
                                   TimestampUtil.initMarker
                                   Timestamps.currentTimestamp()
                               },
                               @Json(name = "grant_type") val grantType: String)
