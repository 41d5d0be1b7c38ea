package app.bugcache

import android.content.Context
import android.database.sqlite.SQLiteException
import app.bugs.BugRecord
import app.bugs.BugState
import app.sync.LastSyncStore

/** The bug reports kept in the bugs table until they are sent, read back as the uploader's bugs. */
class BugCache {
    /** Every cached bug with its upload state; none while the database is not open or has no bugs table. */
    fun getBugs(context: Context): List<BugRecord> {
        val database = LastSyncStore.database ?: return emptyList()
        val bugs = ArrayList<BugRecord>()
        try {
            database.query("bugs_table", null, null, null, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val bug = BugRecord(cursor.getString(cursor.getColumnIndexOrThrow("id")))
                    cursor.getColumnIndex("bug_state").takeIf { it >= 0 }?.let { column ->
                        cursor.getString(column)?.let { name -> bug.state = BugState.valueOf(name) }
                    }
                    cursor.getColumnIndex("temporary_server_token").takeIf { it >= 0 }?.let { bug.temporaryServerToken = cursor.getString(it) }
                    cursor.getColumnIndex("connection_error").takeIf { it >= 0 }?.let { bug.connectionError = cursor.getString(it) }
                    bugs.add(bug)
                }
            }
        } catch (e: SQLiteException) {
            return emptyList()
        }
        return bugs
    }
}
