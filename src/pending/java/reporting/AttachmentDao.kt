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
    }
}
