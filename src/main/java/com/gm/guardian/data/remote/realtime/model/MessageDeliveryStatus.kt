/*
 * Lists four message delivery states, from none to delivered.
 */
package com.gm.guardian.data.remote.realtime.model

enum class MessageDeliveryStatus {
    NONE,

    SENDING,

    FAILED,

    DELIVERED;
}
