// Stand-in for the APM agent's event store (its generated database code is not served here): an SQLite
// database, in memory unless a file path is given, opened on first use.
package sqlite

import android.database.sqlite.SQLiteDatabase

open class BaseDatabase(private val path: String? = null) {
    val database: SQLiteDatabase by lazy {
        if (path == null) SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(path, null)
    }
}
