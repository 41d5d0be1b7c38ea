package messaging

/** Handles one incoming message; the latch is released by the caller afterwards. */
fun interface MessageHandler {
    fun handle(message: String, latch: CompletionLatch)
}
