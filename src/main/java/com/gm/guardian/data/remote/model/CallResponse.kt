/*
 * Holds a call response for Moshi: id, type, number, tokens, and conferenceId, its only nullable
 * property.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.local.CallType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallResponse(
    var id: Long,
    var type: CallType,
    var number: String,
    var ntsToken: String,
    var token: String,
    var conferenceId: String?,
)
