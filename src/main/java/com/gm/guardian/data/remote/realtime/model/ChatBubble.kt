/*
 * Pairs a chat message with its group type, delivery status and visibility flag; every field is
 * mutable.
 */
package com.gm.guardian.data.remote.realtime.model

import com.gm.guardian.model.MessageDataProto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatBubble(
    var messageData: MessageDataProto.ChatMessage,
    var messageGroupType: MessageType,
    var messageStatus: MessageDeliveryStatus,
    var isVisible: Boolean
)
