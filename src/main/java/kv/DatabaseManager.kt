package kv

import android.database.sqlite.SQLiteDatabase

/** The SDK database as the session tables' migrator writes to it: open (or reopened) on demand. */
class DatabaseManager private constructor() {
    fun openDatabase(): SQLiteDatabase = database.DatabaseManager.helper!!.writableDatabase

    companion object {
        private val instance = DatabaseManager()

        @JvmStatic
        fun getInstance(): DatabaseManager = instance
    }
}
