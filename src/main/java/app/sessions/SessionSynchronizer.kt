/*
 * Promotes offline sessions to ready-for-sync when the given filter lets them through, reading and
 * writing one lazily built repository.
 */
package app.sessions

import app.model.SessionStatus
import session.SessionRepository
import session2.SessionRepositoryFactory

internal object SessionSynchronizer : SessionSyncer {

    /**
     * Built by the factory on first sync, then reused.
     */
    private val storeProvider: Lazy<SessionRepository> = lazy(SessionRepositoryFactory)

    override fun syncOfflineSessions(batchingFilter: BatchingFilter) {
        val store = storeProvider.value
        // Nothing changes when the filter returns nothing or keeps only sessions that are already
        // ready.
        val sessionIds = batchingFilter.filter(
            store.getSessionsByStatus(SessionStatus.OFFLINE, SessionStatus.READY_FOR_SYNC),
        )
            .takeIf { it.isNotEmpty() }
            ?.filter { it.second == SessionStatus.OFFLINE }
            ?.map { it.first }
            ?.takeIf { it.isNotEmpty() }
        sessionIds?.let {
            storeProvider.value.changeSyncStatus(SessionStatus.OFFLINE, SessionStatus.READY_FOR_SYNC, sessionIds)
        }
    }
}
