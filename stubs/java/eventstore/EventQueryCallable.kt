// Stand-in for the APM agent's event store (its generated database code is not served here): runs a
// prepared query on the database the runner hands it and answers its rows (column to value).
package eventstore

import sqlite.BaseDatabase
import sqlite.PreparedQuery
import java.util.concurrent.Callable

class EventQueryCallable(val owner: Any?, private val statement: PreparedQuery, val kind: Int) : Callable<Any?> {
    var database: BaseDatabase? = null

    override fun call(): Any? {
        val db = database ?: return emptyList<Map<String, Any?>>()
        val rows = ArrayList<Map<String, Any?>>()
        statement.query(db).use { cursor ->
            while (cursor.moveToNext()) {
                val row = LinkedHashMap<String, Any?>()
                for (i in 0 until cursor.columnCount) row[cursor.getColumnName(i)] = cursor.getString(i)
                rows.add(row)
            }
        }
        return rows
    }
}
