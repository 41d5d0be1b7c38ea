package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonClass

/**
 * One line of an emergency chat as shown: its message id, its text and the time shown with it
 * (none for status lines).
 */
@JsonClass(generateAdapter = true)
data class ChatMessage(
    val id: String,
    val message: String,
    val timestamp: String?
)
