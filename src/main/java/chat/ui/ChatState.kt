package chat.ui

/** Where a chat's sync with the server stands. */
enum class ChatState { WAITING_ATTACHMENT_MESSAGE, READY_TO_BE_SENT, LOGS_READY_TO_BE_UPLOADED, SENT }
