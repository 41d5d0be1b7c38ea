package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * The SDK database as its stores use it: queries by table, and row counts through the caching
 * manager. It is opened by the SDK's database helper.
 */
class DatabaseManager private constructor() {
    fun getDatabase(): Db = Db(database.DatabaseManager.getInstance().openDatabase())

    fun getCachingManager(): CachingManager = CachingManager(getDatabase())

    class Db(val sqLiteDatabase: SQLiteDatabase) {
        fun query(table: String, columns: Array<String>?, selection: String?, args: Array<String>?, orderBy: String?): Cursor? =
            sqLiteDatabase.query(table, columns, selection, args, null, null, orderBy)
    }

    class CachingManager(private val db: Db) {
        /** The number of rows of [table]. */
        fun getCount(table: String): Long = android.database.DatabaseUtils.queryNumEntries(db.sqLiteDatabase, table)
    }

    companion object {
        private val shared = DatabaseManager()

        @JvmStatic
        fun getInstance(): DatabaseManager = shared
    }
}
