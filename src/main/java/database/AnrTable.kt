package database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** The crash database's ANR table; rows are found by their ANR id. */
object AnrTable {
    const val TABLE = "anrs_table"

    @Volatile
    @JvmStatic
    var database: SQLiteDatabase? = null

    @JvmStatic
    fun update(values: ContentValues, id: String): Int =
        database?.update(TABLE, values, "anr_id = ?", arrayOf(id)) ?: 0
}
