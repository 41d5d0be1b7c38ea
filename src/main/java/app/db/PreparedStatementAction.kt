/*
 * Binds an SdkEvent into a prepared SQLite statement and executes it, with mode choosing between
 * an insert and an update.
 */
package app.db

import android.database.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda
import sdk.SdkEvent

// Mode 0 inserts the entry, any other mode updates it.
class PreparedStatementAction(
    val entry: SdkEvent,
    val mode: Int
) : Lambda<Any>(1), Function1<SQLiteStatement, Any> {

    override fun invoke(statement: SQLiteStatement): Any {
        return when (mode) {
            0 -> {
                // The insert binds key, key and the count as text, and returns the new row id.
                statement.bindString(1, entry.key)
                statement.bindString(2, entry.key)
                statement.bindString(3, entry.count.toString())
                statement.executeInsert()
            }

            else -> {
                // The update binds count, count and key, and returns the number of rows changed.
                statement.bindString(1, entry.count.toString())
                statement.bindString(2, entry.count.toString())
                statement.bindString(3, entry.key)
                statement.executeUpdateDelete()
            }
        }
    }
}
