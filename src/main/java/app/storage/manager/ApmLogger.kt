package app.storage.manager

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.delegate.DataBuilder

/**
 * The SDK's sessions database ("instabug_sessions.db", its session_table). [openDatabase] hands a
 * writable connection; there is none before the SDK is built.
 */
class ApmLogger private constructor() {
    private var helper: SQLiteOpenHelper? = null

    @Synchronized
    fun openDatabase(): Database {
        val opened = helper ?: Helper(DataBuilder.instance?.application as Context).also { helper = it }
        return Database(opened.writableDatabase)
    }

    /** One connection: inserts give the new row id (-1 when refused), updates the rows changed. */
    class Database(private val db: SQLiteDatabase) {
        fun beginTransaction() = db.beginTransaction()

        fun setTransactionSuccessful() = db.setTransactionSuccessful()

        fun endTransaction() = db.endTransaction()

        fun insert(table: String, values: ContentValues): Long = db.insert(table, null, values)

        fun update(table: String, values: ContentValues, where: String, whereArgs: Array<String>): Int =
            db.update(table, values, where, whereArgs)
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, "instabug_sessions.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS session_table (session_id TEXT PRIMARY KEY, started_at INTEGER, " +
                    "duration INTEGER, user_email TEXT)",
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        private val instance = ApmLogger()

        @JvmStatic
        fun getInstance(): ApmLogger = instance
    }
}
