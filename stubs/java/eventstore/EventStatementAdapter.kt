// Stand-in for the APM agent's event store (its generated database code is not served here): the
// events table's two statements: kind 0 deletes the events with the given ids, kind 1 deletes
// them all.
package eventstore

import com.dynatrace.agent.storage.db.OneAgentDatabase

class EventStatementAdapter(private val database: OneAgentDatabase, val kind: Int) {
    fun execute(vararg ids: Long): Int =
        if (kind == 0) {
            ids.sumOf { database.database.delete("events", "id = ?", arrayOf(it.toString())) }
        } else {
            database.database.delete("events", null, null)
        }
}
