package eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import encoding.PayloadEncoding
import javax.inject.Provider
import priorities.PriorityMapping
import transport.Destination

/**
 * The SQLite store of events waiting to be sent (tables events, event_payloads, event_metadata,
 * transport_contexts and log_event_dropped). Writes run in one transaction each.
 */
class EventStore(
    private val helper: SQLiteOpenHelper,
    @JvmField val wallClock: Any?,
    @JvmField val config: StoreConfig,
    @JvmField val packageNameProvider: Provider<String>
) {
    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    fun inTransaction(function: StoreFunction<Any?, Any?>): Any? {
        val database = getDatabase()
        database.beginTransaction()
        try {
            val result = function.apply(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_ENCODING = PayloadEncoding("proto")

        /** The id of the destination's transport_contexts row, or null when it has none yet. */
        @JvmStatic
        fun getTransportContextId(database: SQLiteDatabase, destination: Destination): Long? {
            val selection = StringBuilder("backend_name = ? and priority = ?")
            val args = ArrayList<String>()
            args.add(destination.backendName ?: "")
            args.add(PriorityMapping.toValue(destination.priority).toString())
            val extras = destination.extras
            if (extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(extras, 0))
            } else {
                selection.append(" and extras is null")
            }
            return tryWithCursor(
                database.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null),
                object : tf.h_2 {
                    override fun apply(input: Any?): Any? {
                        val cursor = input as Cursor
                        return if (cursor.moveToNext()) cursor.getLong(0) else null
                    }
                }
            ) as Long?
        }

        /** Runs the function on the cursor and closes the cursor afterwards. */
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, function: tf.h_2): Any? = tf.j_2.i(cursor, function)
    }
}
