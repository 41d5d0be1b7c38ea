/*
 * Inserts one row into a table from builder values and returns the row id. actionType chooses a
 * plain insert, ignoring conflicts or replacing on conflict.
 */
package database

import android.database.sqlite.SQLiteDatabase
import app.db.ContentValuesBuilder

class InsertOperation(
    private val tableName: String,
    private val values: ContentValuesBuilder,
    private val actionType: Int
) : (SQLiteDatabase) -> Long {
    /**
     * Always null, and passed as the nullColumnHack argument of each insert.
     */
    private val whereClause: String? = null

    // 4 = CONFLICT_IGNORE, 5 = CONFLICT_REPLACE
    override fun invoke(db: SQLiteDatabase): Long = when (actionType) {
        0 -> db.insert(tableName, whereClause, values.toContentValues())
        // Only 1 ignores conflicts; any value other than 0 or 1 replaces.
        1 -> db.insertWithOnConflict(tableName, whereClause, values.toContentValues(), 4)
        else -> db.insertWithOnConflict(tableName, whereClause, values.toContentValues(), 5)
    }
}
