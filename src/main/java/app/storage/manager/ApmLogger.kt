package app.storage.manager

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.delegate.DataBuilder

/**
 * The APM's database ("instabug_apm.db": sessions, network logs and their trace attributes). [openDatabase] hands a
 * writable connection; there is none before the SDK is built.
 */
class ApmLogger private constructor() {
    private var helper: SQLiteOpenHelper? = null

    @Synchronized
    fun openDatabase(): Database {
        val opened = helper ?: Helper(DataBuilder.instance?.application as Context).also { helper = it }
        return Database(opened.writableDatabase)
    }

    /** One connection: inserts give the new row id (-1 when refused), updates the rows changed. */
    class Database(private val db: SQLiteDatabase) {
        fun beginTransaction() = db.beginTransaction()

        fun setTransactionSuccessful() = db.setTransactionSuccessful()

        fun endTransaction() = db.endTransaction()

        fun insert(table: String, values: ContentValues): Long = db.insert(table, null, values)

        fun update(table: String, values: ContentValues, where: String, whereArgs: Array<String>): Int =
            db.update(table, values, where, whereArgs)

        fun delete(table: String, where: String, whereArgs: Array<String>): Int = db.delete(table, where, whereArgs)

        fun execSQL(sql: String) = db.execSQL(sql)

        fun query(table: String, columns: Array<String>?, where: String?, whereArgs: Array<String>?, orderBy: String?): android.database.Cursor =
            db.query(table, columns, where, whereArgs, null, null, orderBy)

        fun rawQuery(sql: String, args: Array<String>?): android.database.Cursor = db.rawQuery(sql, args)
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, "instabug_apm.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS session_table (session_id TEXT PRIMARY KEY, started_at INTEGER, " +
                    "duration INTEGER, user_email TEXT)",
            )
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS apm_network_log (log_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, " +
                    "start_time INTEGER, url TEXT, method TEXT, request_content_type TEXT, response_content_type TEXT, " +
                    "error_message TEXT, radio TEXT, carrier TEXT, graph_ql_query_name TEXT, grpc_method_name TEXT, " +
                    "server_side_error_message TEXT, duration INTEGER, response_code INTEGER, client_side_error_code INTEGER, " +
                    "request_body_size INTEGER, response_body_size INTEGER, request_headers TEXT, response_headers TEXT, " +
                    "executed_on_background INTEGER, user_modified INTEGER, network_latency_spans TEXT, " +
                    "external_trace_id INTEGER, external_trace_start_time_millis INTEGER)",
            )
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS apm_network_traces_attributes (trace_id INTEGER, attribute_key TEXT, attribute_value TEXT)",
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        private val instance = ApmLogger()

        @JvmStatic
        fun getInstance(): ApmLogger = instance
    }
}
