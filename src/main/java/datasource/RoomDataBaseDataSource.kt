package datasource

import app.events3.EventRecord
import eventstore.EventTable

/** The agent's events kept in its database's events table. */
class RoomDataBaseDataSource(val dao: EventTable) : DataBaseDataSource {
    override fun insert(event: EventRecord) {
        dao.insert(event)
    }
}
