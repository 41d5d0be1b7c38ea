package datasource

import app.events3.EventRecord

/** Where the agent's events wait until they are sent. */
interface DataBaseDataSource {
    /** Stores one event. */
    fun insert(event: EventRecord)
}
