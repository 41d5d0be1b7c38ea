package reporting

import android.content.ContentValues
import database.DatabaseManager

/**
 * A value mapper over the SDK's stored attachments; [update] writes columns of one attachment row
 * (table "attachments", by its _id).
 */
abstract class AttachmentDao {
    abstract fun mapToString(input: Any?): String

    companion object {
        /** Answers the number of rows updated (0 when the database is not there). */
        @JvmStatic
        fun update(id: Long, values: ContentValues): Int {
            val manager = DatabaseManager.instance ?: return 0
            return manager.executeAsync("DB update failed") { db ->
                db.update("attachments", values, "_id = ?", arrayOf(id.toString()))
            } as Int? ?: 0
        }
    
        /** Deletes one attachment row by its _id; answers the rows deleted. */
        @JvmStatic
        fun deleteById(id: Long): Int {
            val manager = DatabaseManager.instance ?: return 0
            return manager.executeAsync("DB delete failed") { db ->
                db.delete("attachments", "_id = ?", arrayOf(id.toString()))
            } as Int? ?: 0
        }

        /** Deletes the attachment named [name] of report [reportId]; answers the rows deleted. */
        @JvmStatic
        fun deleteByName(name: String, reportId: String): Int {
            val manager = DatabaseManager.instance ?: return 0
            return manager.executeAsync("DB delete failed") { db ->
                db.delete("attachments", "name = ? AND report_id = ?", arrayOf(name, reportId))
            } as Int? ?: 0
        }
    }
}
