package com.gm.guardian.data.remote.realtime.model

import com.gm.guardian.model.MessageDataProto

import q00.o_2

/**
 * Fields are non-null vars, so parsed bubbles can still be changed.
 */
@o_2(generateAdapter = true)
data class ChatBubble(
    var messageData: MessageDataProto.ChatMessage,
    var messageGroupType: MessageType,
    var messageStatus: MessageDeliveryStatus,
    var isVisible: Boolean
)
