package app.bugs

/** Where a bug report's upload stands. */
enum class BugState { IN_PROGRESS, READY_TO_BE_SENT, LOGS_READY_TO_BE_UPLOADED, ATTACHMENTS_READY_TO_BE_UPLOADED, SENT }
