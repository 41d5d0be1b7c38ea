package eventstore

import android.database.Cursor

/**
 * Reads the rows a store query returns. Kind 2 counts one more send attempt for every event id in
 * the cursor's first column.
 */
class StoreCallback(@JvmField val store: EventStore, @JvmField val kind: Int) : tf.h_2 {
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            store.getDatabase().execSQL(
                "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id = ?",
                arrayOf<Any>(cursor.getLong(0))
            )
        }
        return null
    }
}
