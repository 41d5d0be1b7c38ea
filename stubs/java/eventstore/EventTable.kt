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
}
