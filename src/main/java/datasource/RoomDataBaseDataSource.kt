package datasource

import app.events3.EventRecord
import eventstore.EventTable

/** The agent's events kept in its database's events table. */
class RoomDataBaseDataSource(val dao: EventTable) : DataBaseDataSource {
    /** Told after each stored event (the communication sends it when it is ready). */
    @Volatile
    var onStored: (() -> Unit)? = null

    override fun insert(event: EventRecord) {
        dao.insert(event)
        onStored?.invoke()
    }

    override fun oldestEvents(limit: Int): List<EventRecord> = dao.oldest(limit)

    override fun delete(ids: List<Long>) = dao.delete(ids)
}
