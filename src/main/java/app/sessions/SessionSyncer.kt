package app.sessions

/** Readies the ended (offline) sessions that [BatchingFilter] lets through for the next sync. */
interface SessionSyncer {
    fun syncOfflineSessions(batchingFilter: BatchingFilter)
}
