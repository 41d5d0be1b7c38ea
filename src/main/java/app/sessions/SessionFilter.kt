package app.sessions

/** Picks, of the given session ids, those to keep. */
interface SessionFilter {
    fun filterSessions(sessionIds: List<String>): List<String>
}
