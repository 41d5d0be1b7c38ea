package transactions

import android.database.sqlite.SQLiteDatabase
import eventstore.StoreFunction
import metrics.DropReason

/**
 * A write run inside an event store transaction. Kind 2 adds count to the dropped-events counter
 * of the log source and reason, creating the row when there is none.
 */
class TransactionTask(
    @JvmField val kind: Int,
    @JvmField val count: Long,
    @JvmField val logSource: String,
    @JvmField val reason: DropReason
) : StoreFunction<Any?, Any?> {
    override fun apply(p0: Any?): Any? {
        val database = p0 as SQLiteDatabase
        val args = arrayOf(logSource, reason.number.toString())
        val cursor = database.rawQuery(
            "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args
        )
        val exists = cursor.use { it.count > 0 }
        if (exists) {
            database.execSQL(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                arrayOf<Any>(count, logSource, reason.number)
            )
        } else {
            database.execSQL(
                "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                arrayOf<Any>(logSource, reason.number, count)
            )
        }
        return null
    }
}
