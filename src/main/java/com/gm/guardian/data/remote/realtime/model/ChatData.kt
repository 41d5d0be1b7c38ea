package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonClass

/**
 * A group of chat lines shown together, with who sent them and their delivery state.
 */
@JsonClass(generateAdapter = true)
data class ChatData(
    val messageGroup: List<ChatMessage>,
    val messageGroupType: MessageType,
    val messageStatus: MessageDeliveryStatus,
    val isVisible: Boolean
)
