package com.gm.guardian.data.remote.realtime.model

/** Who a chat line comes from: the user, the adviser, a delivery response or the app's status. */
enum class MessageType {
    SEND,
    RECEIVE,
    RESPONSE,
    STATUS,
    ADVISOR_TYPING
}
