package chat

/** Where a chat message is on its way to the server. */
enum class MessageState { STAY_OFFLINE, READY_TO_BE_SENT, SENT, READY_TO_BE_SYNCED, SYNCED }
