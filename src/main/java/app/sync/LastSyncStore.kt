package app.sync

import android.database.sqlite.SQLiteDatabase
import app.vitals.CursorParser

/** Where the bug reporter's database is found; [database] is set when the SDK opens it. */
object LastSyncStore {
    @Volatile
    @JvmStatic
    var database: SQLiteDatabase? = null

    private val helper = CursorParser { database }

    @JvmStatic
    fun bugDbHelper(): CursorParser = helper

    /** The app's report callback: it may add user attributes and log lines to each report made. */
    @Volatile
    @JvmStatic
    var reportCallback: ((app.report.ReportListener) -> Unit)? = null

    /** Hands [listener] to the app's report callback and puts what it added into [state]. */
    @JvmStatic
    fun registerReportListener(state: app.report.AppState?, listener: app.report.ReportListener) {
        val callback = reportCallback ?: return
        callback(listener)
        if (state == null) return
        if (listener.userAttributes.isNotEmpty()) {
            state.put("user_attributes", org.json.JSONObject(listener.userAttributes as Map<*, *>).toString())
        }
        if (listener.logLines.isNotEmpty()) {
            state.put("console_log", org.json.JSONArray(listener.logLines).toString())
        }
    }
}
