package app.dbcache

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * The open SDK database as DatabaseManager.openDatabase hands it out: the table calls its callers
 * make, passed on to the SQLite database.
 */
class CachingManager(val database: SQLiteDatabase) {
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?
    ): Cursor? = database.query(table, columns, selection, selectionArgs, null, null, orderBy)

    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?
    ): Cursor? = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor? = database.rawQuery(sql, selectionArgs)

    fun insert(table: String, nullColumnHack: String?, values: ContentValues): Long =
        database.insert(table, nullColumnHack, values)

    fun insertWithOnConflict(table: String, nullColumnHack: String?, values: ContentValues, conflictAlgorithm: Int): Long =
        database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm)

    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        database.update(table, values, whereClause, whereArgs)

    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        database.delete(table, whereClause, whereArgs)

    fun execSQL(sql: String) = database.execSQL(sql)

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()
}
