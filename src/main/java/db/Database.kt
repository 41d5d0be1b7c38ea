package db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/** The bug SDK's database, opened on first use; failures are reported to its log. */
class Database(private val helper: SQLiteOpenHelper) {
    @Volatile
    private var database: SQLiteDatabase? = null

    val sqlite: SQLiteDatabase
        get() = checkNotNull(database) { "Database not open" }

    @Synchronized
    fun ensureOpen() {
        if (database?.isOpen != true) {
            database = helper.writableDatabase
        }
    }

    fun isOpen(): Boolean = database?.isOpen == true

    fun reportError(message: String) {
        Log.e("IBG-Core", message)
    }
}
