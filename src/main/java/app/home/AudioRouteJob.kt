/*
 * Runs one suspend step, calling scrollToLatestMessage with true.
 */
package app.home

import app.home.EmerChatCompose.scrollToLatestMessage

class AudioRouteJob internal constructor() {

    suspend fun run() {
        scrollToLatestMessage(true)
    }
}
