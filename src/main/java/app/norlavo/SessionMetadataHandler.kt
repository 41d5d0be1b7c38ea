/*
 * Reads, deletes and updates rows of the session_replay_metadata table through the injected
 * database. Each row maps to a SessionMetadata built from four columns: suuid, start_time,
 * partial_id and status. Every public method wraps its database call in runCatching, so failures
 * are reported instead of thrown. The status query falls back to an empty list when it fails.
 */
package app.norlavo

import app.util.AppUtils.Companion.getLongColumn
import app.util.AppUtils.Companion.getRequiredString
import app.db.ContentValuesBuilder
import database.DbCursor
import app.database.SessionDatabase
import db.DbArgument as WhereArg
import dbutils.args
import dbutils.delete
import dbutils.placeholders
import dbutils.query
import app.results.getOrReportError
import app.results.reportIfFailure

internal class SessionMetadataHandler(private val databaseManager: SessionDatabase) {

    companion object {
        private fun DbCursor.toSessionMetadataList(): ArrayList<SessionMetadata> {
            val sessions = arrayListOf<SessionMetadata>()
            // Iterates from the cursor's current position, so an already advanced cursor would
            // skip rows. partial_id is read as a Long and narrowed with toUInt, which keeps only
            // its low 32 bits.
            while (cursor.moveToNext()) {
                sessions.add(
                    SessionMetadata(
                        getRequiredString("suuid"),
                        getLongColumn("start_time"),
                        getLongColumn("partial_id").toUInt(),
                        getRequiredString("status")
                    )
                )
            }
            return sessions
        }

        /**
         * Inverse of the row mapping: partialId is widened back to Long for storage, and
         * allowEmpty is set on every column.
         */
        fun SessionMetadata.toContentValues() = ContentValuesBuilder().apply {
            putString("suuid", uuid, allowEmpty = true)
            putLong("start_time", startTime, allowEmpty = true)
            putLong("partial_id", partialId.toLong(), allowEmpty = true)
            putString("status", status, allowEmpty = true)
        }
    }

    fun getSessionsByStatus(vararg statuses: String): List<SessionMetadata> {
        return runCatching {
            val statusesAsList = listOf(*statuses)
            // The IN clause gets one placeholder per given status, with the values bound as
            // arguments. A null cursor yields an empty list.
            databaseManager.query(
                table = "session_replay_metadata",
                where = "status IN ${statusesAsList.placeholders()}"
                        to statusesAsList.args(),
            )
                ?.use { cursor -> cursor.toSessionMetadataList() }?: emptyList()
        }.getOrReportError(emptyList(), "Failed to query SR sessions metadata by status")
    }

    fun deleteByUuid(uuid: String) {
        runCatching {
            databaseManager.delete(
                table = "session_replay_metadata",
                where = "suuid = ?",
                args = listOf(WhereArg(uuid, true)),
            )
        }.reportIfFailure("Failed to delete SR session metadata")
    }

    fun updateStatus(uuid: String, status: String) {
        runCatching {
            val contentValues = ContentValuesBuilder().apply {
                putString("status", status, allowEmpty = true)
            }
            databaseManager.update(
                table = "session_replay_metadata",
                contentValues = contentValues,
                where = "suuid = ?",
                args = listOf(WhereArg(uuid, true)),
            )
        }.reportIfFailure("Failed to update SR session metadata status")
    }
}
