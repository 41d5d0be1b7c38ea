package database

import android.database.Cursor

/**
 * A query's cursor as the SDK's database code hands it on: every Cursor call goes to [delegate].
 */
class DbCursor(val delegate: Cursor) : Cursor by delegate {
    /** The cursor read row by row. */
    val cursor: Cursor get() = delegate
}
