package app.bindings

import android.database.sqlite.SQLiteDatabase
import database.DbCursor

/**
 * A query on the SDK's database, run when invoked with the open database: kind 1 queries [table]
 * with the given columns, selection (its arguments bound as parameters), grouping, order and
 * limit, and gives the rows as a DbCursor.
 */
class ActionSwitchMap(
    val table: String,
    val columns: Array<String>?,
    val selection: String?,
    val selectionArgs: List<Any>?,
    val groupBy: String?,
    val having: String?,
    val orderBy: String?,
    val limit: String?,
    val kind: Int
) : (SQLiteDatabase) -> Any? {
    override fun invoke(database: SQLiteDatabase): Any? = when (kind) {
        1 -> DbCursor(
            database.query(
                table, columns, selection, selectionArgs?.map { it.toString() }?.toTypedArray(),
                groupBy, having, orderBy, limit
            )
        )
        else -> throw IllegalArgumentException("Unknown query kind $kind")
    }
}
