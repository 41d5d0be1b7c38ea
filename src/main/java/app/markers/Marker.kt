package app.markers

import android.database.sqlite.SQLiteDatabase

/** One step of the SDK database's migration. */
interface Marker {
    fun migrateDatabase(db: SQLiteDatabase?)
}
