/*
 * Implements SupportSQLiteOpenHelper but defers building the real FrameworkOpenHelper until a
 * readable or writable database is first requested. Settings given before then stay on the
 * wrapper, and DeferredAction kind 0 reads them at creation.
 */
package app.db2

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase as Database
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as DatabaseCallback
import androidx.sqlite.db.SupportSQLiteOpenHelper as DatabaseOpenHelper

class LazyOpenHelperWrapper(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val useNoBackupDir: Boolean,
    val lenient: Boolean
) : DatabaseOpenHelper {

    var writeAheadLogging: Boolean = false

    /**
     * lazy runs the initializer once under a lock, so concurrent first calls share one helper.
     */
    val helper: Lazy<Any?> = lazy(DeferredAction(this, 0))

    override fun getDatabaseName(): String? = name

    override fun getReadableDatabase(): Database = (helper.value as FrameworkOpenHelper).getDatabase(false)

    override fun getWritableDatabase(): Database = (helper.value as FrameworkOpenHelper).getDatabase(true)

    override fun close() {
        // Checking first keeps close from building a helper only to close it.
        if (helper.isInitialized()) {
            (helper.value as FrameworkOpenHelper).close()
        }
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (helper.isInitialized()) {
            val value: SQLiteOpenHelper = helper.value as FrameworkOpenHelper
            value.setWriteAheadLoggingEnabled(enabled)
        }
        // The flag is kept even when it is not yet applied, so kind 0 can read it when it builds
        // the helper.
        writeAheadLogging = enabled
    }
}
