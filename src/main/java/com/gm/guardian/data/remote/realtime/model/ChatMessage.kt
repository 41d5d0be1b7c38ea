/*
 * One chat message with a required id and text and an optional timestamp string.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessage(
    var id: String,
    var message: String,
    var timestamp: String?
)
