package datasource

import app.events3.EventRecord

/** Where the agent's events wait until they are sent. */
interface DataBaseDataSource {
    /** Stores one event. */
    fun insert(event: EventRecord)

    /** The stored events, oldest first, at most [limit]. */
    fun oldestEvents(limit: Int): List<EventRecord>

    /** Removes the events the beacon took. */
    fun delete(ids: List<Long>)
}
