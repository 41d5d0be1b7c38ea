package app.vitals

import android.database.sqlite.SQLiteDatabase
import app.db.ContentValuesBuilder

/** Reads and updates the rows of the bugs table, found by their id. */
open class CursorParser(private val database: () -> SQLiteDatabase?) {
    fun update(values: ContentValuesBuilder, bugId: String?): Int =
        database()?.update("bugs_table", values.toContentValues(), "id = ?", arrayOf(bugId)) ?: 0

    fun updateConnectionError(bugId: String?, error: String): Int =
        update(ContentValuesBuilder().put("connection_error", error, false), bugId)
}
