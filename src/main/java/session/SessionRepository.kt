package session

import sessionmodel.SessionData
import sessionmodel.SessionStatus

/** Where the sessions are kept: the last one, writes by session id, and duration updates. */
interface SessionRepository {
    fun getLastSession(): SessionData?

    /** Stores [session] (replacing the one with its id) and answers the stored session. */
    fun insertOrUpdate(session: SessionData): SessionData

    fun updateDuration(duration: Long, sessionId: String)

    /** The stored sessions (id and status) that have one of [statuses], in store order. */
    fun getSessionsByStatus(vararg statuses: SessionStatus): List<Pair<String, SessionStatus>>

    /** Moves the sessions among [sessionIds] that are still [from] to [to]. */
    fun changeSyncStatus(from: SessionStatus, to: SessionStatus, sessionIds: List<String>)
}
