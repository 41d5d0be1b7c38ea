package sessionmodel

/**
 * Where a stored session stands: still running, ended (offline, waiting to be sent), or ready to be
 * synced, or synced.
 */
enum class SessionStatus { RUNNING, OFFLINE, READY_FOR_SYNC, SYNCED }
