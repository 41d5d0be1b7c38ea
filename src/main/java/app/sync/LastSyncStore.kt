package app.sync

import android.database.sqlite.SQLiteDatabase
import app.vitals.CursorParser

/** Where the bug reporter's database is found; [database] is set when the SDK opens it. */
object LastSyncStore {
    @Volatile
    @JvmStatic
    var database: SQLiteDatabase? = null

    /** The network-log tracker of the OkHttp interceptor, created on its first call. */
    @Volatile
    @JvmStatic
    var taskHandler: app.adapters.DynamicTaskHandler? = null

    private val helper = CursorParser { database }

    @JvmStatic
    fun bugDbHelper(): CursorParser = helper

    private val bugCache = app.bugcache.BugCache()

    /** The bugs waiting in the bugs table. */
    @JvmStatic
    fun getBugCache(): app.bugcache.BugCache = bugCache

    /** The state file of every stored crash (crash_state), to tell stale state files from live ones. */
    @JvmStatic
    fun getCrashStateFiles(): List<String> =
        readColumn("SELECT crash_state FROM crashes_table WHERE crash_state IS NOT NULL", null)

    /** How many crashes are stored (0 while the database is not open). */
    @JvmStatic
    fun getCrashCount(): Long =
        database?.let { android.database.DatabaseUtils.queryNumEntries(it, "crashes_table") } ?: 0L

    /** Keeps the newest [limit] crashes of the handled (non-fatal) or unhandled kind and deletes the older ones. */
    @JvmStatic
    fun trimIncidents(handled: Boolean, limit: Int, cachingManager: app.dbcache.CachingManager) {
        val flag = if (handled) "1" else "0"
        cachingManager.delete(
            "crashes_table",
            "handled = ? AND rowid NOT IN (SELECT rowid FROM crashes_table WHERE handled = ? ORDER BY rowid DESC LIMIT ?)",
            arrayOf(flag, flag, limit.toString())
        )
    }

    /** The ids of every stored crash, oldest first, in a list the caller may shorten. */
    @JvmStatic
    fun getAllCrashIds(): MutableList<String> = readColumn("SELECT crash_id FROM crashes_table ORDER BY rowid", null)

    /** One stored crash with its state file and attachments, or null when it is not stored. */
    @JvmStatic
    fun getCrash(context: android.content.Context?, id: String): crash.Crash? {
        val db = database ?: return null
        val stateFile = db.rawQuery("SELECT crash_state FROM crashes_table WHERE crash_id = ?", arrayOf(id)).use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursor.getString(0)
        }
        val crash = crash.Crash(id)
        crash.state = state.ActivityReflection().apply { stateUri = stateFile?.let { android.net.Uri.parse(it) } }
        db.rawQuery("SELECT _id, name, local_path FROM attachments WHERE report_id = ?", arrayOf(id)).use { cursor ->
            while (cursor.moveToNext()) {
                crash.getAttachments().add(model.Attachment().apply {
                    this.id = cursor.getLong(0)
                    name = cursor.getString(1)
                    localPath = cursor.getString(2)
                    reportId = id
                })
            }
        }
        return crash
    }

    /** Deletes a stored crash's row. */
    @JvmStatic
    fun deleteCrash(id: String) {
        database?.delete("crashes_table", "crash_id = ?", arrayOf(id))
    }

    private fun readColumn(sql: String, args: Array<String>?): MutableList<String> {
        val values = ArrayList<String>()
        database?.rawQuery(sql, args)?.use { cursor ->
            while (cursor.moveToNext()) cursor.getString(0)?.let { values.add(it) }
        }
        return values
    }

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
