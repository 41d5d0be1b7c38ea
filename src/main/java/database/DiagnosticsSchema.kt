package database

import android.database.sqlite.SQLiteDatabase
import com.gm.guardian.util.ActivityInjector
import database2.DatabaseMigration

/**
 * The SDK database's schema as DatabaseHelper sets it up: a new database gets the diagnostics tables
 * by running the whole migration chain from version 0, and the SDK's own tables; a reset drops them all and creates them
 * again.
 */
private val DIAGNOSTICS_TABLES = listOf(
    "custom_traces_attributes", "diagnostics_custom_traces", "non_fatal_occurrence", "non_fatal"
)

fun ActivityInjector.createTables(db: SQLiteDatabase?) {
    if (db == null) return
    DatabaseMigration(db, 1).migrate(0)
    // The SDK's own tables (crashes, surveys, announcements, attachments ...) live in the same file.
    io.LocalDataStore.createTables(db)
}

fun ActivityInjector.resetDatabase(db: SQLiteDatabase?) {
    if (db == null) return
    DIAGNOSTICS_TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
    createTables(db)
}
