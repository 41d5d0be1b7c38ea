package session

import sessionmodel.SessionData

/** Where the sessions are kept: the last one, writes by session id, and duration updates. */
interface SessionRepository {
    fun getLastSession(): SessionData?

    /** Stores [session] (replacing the one with its id) and answers the stored session. */
    fun insertOrUpdate(session: SessionData): SessionData

    fun updateDuration(duration: Long, sessionId: String)
}
