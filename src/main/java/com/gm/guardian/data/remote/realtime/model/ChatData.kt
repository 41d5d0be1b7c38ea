/*
 * Holds a group of chat messages with one shared type, delivery status and visibility flag.
 */
package com.gm.guardian.data.remote.realtime.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatData(
    var messageGroup: List<ChatMessage>,
    var messageGroupType: MessageType,
    var messageStatus: MessageDeliveryStatus,
    var isVisible: Boolean
)
