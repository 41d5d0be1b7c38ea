package sessionmodel

/** Whether a stored session is still running or has ended (offline, waiting to be sent). */
enum class SessionStatus { RUNNING, OFFLINE }
