// Stand-in for the APM agent's event store (its generated database code is not served here): the
// events table's insert.
package eventstore

import android.content.ContentValues
import app.events3.EventRecord
import com.dynatrace.agent.storage.db.OneAgentDatabase

class EventTable(private val database: OneAgentDatabase) : EventDao {
    /** Inserts the event; the table gives it its id. */
    fun insert(event: EventRecord): Long {
        val values = ContentValues()
        values.put("event", event.event)
        values.put("timestamp", event.timestamp)
        values.put("isPriorityData", if (event.isPriorityData) 1 else 0)
        values.put("eventSizeBytes", event.eventSizeBytes)
        return database.open().insert("events", null, values)
    }

    /** The oldest events, at most [limit], in the order they were stored. */
    fun oldest(limit: Int): List<EventRecord> =
        database.open().rawQuery(
            "SELECT id, event, timestamp, isPriorityData, eventSizeBytes FROM events ORDER BY id LIMIT ?",
            arrayOf(limit.toString())
        ).use { c ->
            generateSequence {
                if (c.moveToNext()) EventRecord(c.getLong(0), c.getString(1), c.getLong(2), c.getInt(3) != 0, c.getInt(4)) else null
            }.toList()
        }

    /** Removes the events of [ids]. */
    fun delete(ids: List<Long>) {
        val db = database.open()
        ids.forEach { db.delete("events", "id = ?", arrayOf(it.toString())) }
    }
}
