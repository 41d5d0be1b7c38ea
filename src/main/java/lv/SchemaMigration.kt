package lv

import android.database.sqlite.SQLiteDatabase

/** One step of the SDK database's schema upgrade. */
interface SchemaMigration {
    fun upgradeSchema(database: SQLiteDatabase?)
}
