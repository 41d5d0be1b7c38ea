package database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** A database the work tags are read from; beforeQuery checks it is open. */
class Database(val sqLiteDatabase: SQLiteDatabase) {
    fun beforeQuery() {
        check(sqLiteDatabase.isOpen) { "Cannot access database on a closed database" }
    }

    fun query(query: SqlQuery): Cursor = sqLiteDatabase.rawQuery(query.sql, query.args)
}
