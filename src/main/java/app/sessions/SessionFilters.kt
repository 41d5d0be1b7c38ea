/*
 * Holds one shared filter per kind and turns session pairs into their ids.
 */
package app.sessions

internal object SessionFilters {

    /** The sessions event posted after the ANR migration: old sessions got incidents, or none. */
    const val WITH_INCIDENTS = "sessions_with_incidents"
    const val WITHOUT_INCIDENTS = "sessions_without_incidents"

    @JvmField
    val throttleFilter: SessionBatchFilter = SessionBatchFilter(0)

    @JvmField
    val offlineFilter: SessionBatchFilter = SessionBatchFilter(1)

    @JvmField
    val passThroughFilter: SessionBatchFilter = SessionBatchFilter(2)

    /**
     * Any kind other than 0 to 2 takes the chained path, and 3 is one such kind.
     */
    @JvmField
    val fallbackFilter: SessionBatchFilter = SessionBatchFilter(3)

    /**
     * Keeps the input order and any duplicate ids, and an empty list gives an empty list.
     */
    @JvmStatic
    fun toSessionIds(sessions: List<Pair<String, Any>>): ArrayList<String> =
        sessions.mapTo(ArrayList(sessions.size)) { sessionPair -> sessionPair.first }
}
