package app.home

class AudioRouteJob internal constructor() {

    /**
     * The job holds no state. Each run only calls scrollToLatestMessage with true.
     */
    suspend fun run() {
        scrollToLatestMessage(true)
    }
}
