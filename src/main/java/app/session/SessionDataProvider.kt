package app.session

/** A feature's data for stored sessions: for each of the given session ids, whether its data is ready. */
interface SessionDataProvider {
    fun isDataReady(sessionIds: List<*>): Map<String, Boolean>
}
