package app.sync

import android.database.sqlite.SQLiteDatabase
import app.vitals.CursorParser

/** Where the bug reporter's database is found; [database] is set when the SDK opens it. */
object LastSyncStore {
    @Volatile
    @JvmStatic
    var database: SQLiteDatabase? = null

    private val helper = CursorParser { database }

    @JvmStatic
    fun bugDbHelper(): CursorParser = helper
}
