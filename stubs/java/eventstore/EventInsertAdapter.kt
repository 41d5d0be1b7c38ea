// Stand-in for the APM agent's event store (its generated database code is not served here): inserts
// events (column to value) into the events table.
package eventstore

import android.content.ContentValues
import com.dynatrace.agent.storage.db.OneAgentDatabase

class EventInsertAdapter(private val database: OneAgentDatabase) {
    fun insert(values: Map<String, Any?>): Long {
        val row = ContentValues()
        values.forEach { (k, v) -> row.put(k, v?.toString()) }
        return database.database.insert("events", null, row)
    }
}
