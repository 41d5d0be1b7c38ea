package com.gm.guardian.data.remote.realtime.model

/** Delivery state of a sent chat message. */
enum class MessageDeliveryStatus {
    NONE,
    SENDING,
    DELIVERED,
    FAILED
}
