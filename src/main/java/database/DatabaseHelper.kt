/*
 * Acts as the open helper for the SDK database. It turns on foreign-key enforcement for each
 * connection and builds tables on first creation. On downgrade, or when an upgrade migration
 * throws, it hands the database to ActivityInjector.resetDatabase.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.brilaro.Logger2
import com.gm.guardian.util.ActivityInjector
import database2.DatabaseMigration

class DatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onConfigure(db: SQLiteDatabase?) {
        super.onConfigure(db)
        // onConfigure runs before onCreate and onUpgrade, so foreign-key rules already apply while
        // tables are built or migrated.
        db?.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase?) {
        ActivityInjector.createTables(db)
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        ActivityInjector.resetDatabase(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db == null) return

        runCatching { DatabaseMigration(db, 1).migrate(oldVersion) }
            .onFailure {
                // Reset runs before logging, so the logged error also covers the database being
                // wiped.
                ActivityInjector.resetDatabase(db)
                Logger2.logError(0, "Couldn't run migration on DB version $oldVersion", it)
            }
    }
}
