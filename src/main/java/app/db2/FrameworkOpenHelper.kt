package app.db2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.common.ReferenceHolder

/**
 * The platform helper LazyOpenHelperWrapper builds on first use: the database [name] (a file
 * path, or null for an in-memory database) opened with [callback] by androidx.sqlite's framework
 * helper, which creates, configures, migrates and recovers it. [dbRef] holds the database last
 * handed out. androidx.sqlite 2.2.0 recovers a corrupt file by deleting it, so [lenient] (its
 * caller passes false) changes nothing there.
 */
class FrameworkOpenHelper(
    context: Context,
    name: String?,
    private val dbRef: ReferenceHolder,
    callback: SupportSQLiteOpenHelper.Callback,
    val lenient: Boolean
) : SQLiteOpenHelper(context, name, null, callback.version) {

    private val framework: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build()
    )

    /** Opens the database for writing (or reading only) and keeps it in [dbRef]. */
    fun getDatabase(writable: Boolean): SupportSQLiteDatabase {
        val database = if (writable) framework.writableDatabase else framework.readableDatabase
        dbRef.value = database
        return database
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        framework.setWriteAheadLoggingEnabled(enabled)
    }

    override fun close() {
        framework.close()
        dbRef.value = null
    }

    // The framework helper opens the file, so the platform callbacks of this class never run.
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
