package mappers

import android.database.Cursor

/** Maps the rows of a query's cursor to records; a null cursor maps to null. */
interface UrlRepository {
    fun fromCursor(cursor: Cursor?): Any?
}
