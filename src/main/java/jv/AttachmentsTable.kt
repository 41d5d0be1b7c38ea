package jv

import android.content.ContentValues
import database.DatabaseManager
import java.io.File

/** The SDK's attachments table. */
object AttachmentsTable {
    /**
     * Stores [attachment] as one of report [reportId]'s attachments and returns its row id, or -1
     * when it could not be stored.
     */
    @JvmStatic
    fun insert(attachment: iw.Attachment, reportId: String?): Long {
        val values = ContentValues()
        attachment.c?.let {
            values.put("name", File(it).name)
            values.put("local_path", it)
        }
        values.put("type", attachment.e?.toString())
        values.put("report_id", reportId)
        return try {
            DatabaseManager.getInstance().openDatabase().insert("attachments", null, values)
        } catch (e: Exception) {
            -1L
        }
    }
}
