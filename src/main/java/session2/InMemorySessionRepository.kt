package session2

import session.SessionRepository
import sessionmodel.SessionData
import sessionmodel.SessionStatus

/** The sessions of this run, kept in order of their first write; the last written session is the last one. */
class InMemorySessionRepository : SessionRepository {
    private val sessions = LinkedHashMap<String, SessionData>()

    @Synchronized
    override fun getLastSession(): SessionData? = sessions.values.lastOrNull()

    @Synchronized
    override fun insertOrUpdate(session: SessionData): SessionData {
        sessions.remove(session.sessionId)
        sessions[session.sessionId] = session
        return session
    }

    @Synchronized
    override fun updateDuration(duration: Long, sessionId: String) {
        sessions[sessionId]?.let { sessions[sessionId] = it.copy(sessionDuration = duration) }
    }

    @Synchronized
    override fun getSessionsByStatus(vararg statuses: SessionStatus): List<Pair<String, SessionStatus>> =
        sessions.values.filter { it.status in statuses }.map { it.sessionId to it.status }

    @Synchronized
    override fun changeSyncStatus(from: SessionStatus, to: SessionStatus, sessionIds: List<String>) {
        sessionIds.forEach { id -> sessions[id]?.takeIf { it.status == from }?.let { sessions[id] = it.copy(status = to) } }
    }
}
