package app.sessions

import sessionmodel.SessionStatus

/** Picks, from stored sessions (id and status), the ones to send in the next sync. */
interface BatchingFilter {
    fun filter(sessions: List<Pair<String, SessionStatus>>): List<Pair<String, SessionStatus>>
}
