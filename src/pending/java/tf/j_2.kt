package tf

import android.database.Cursor

// Runs one event-store function on a cursor and closes the cursor.
class j_2 private constructor() {
    companion object {
        @JvmStatic
        fun i(cursor: Cursor, function: h_2): Any? = try {
            function.apply(cursor)
        } finally {
            cursor.close()
        }
    }
}
