/*
 * Names five message kinds, among them send, receive and status.
 */
package com.gm.guardian.data.remote.realtime.model

enum class MessageType {
    SEND,
    RECEIVE,
    STATUS,
    ADVISOR_TYPING,
    RESPONSE
}
