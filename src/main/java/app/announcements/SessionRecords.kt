package app.announcements

import android.content.ContentValues
import app.sync.LastSyncStore

/**
 * The stored announcements (announcement_table) as the sync reads them: each one's id, its assets'
 * download status and its state ("READY_TO_SEND" once answered and not yet sent).
 */
object SessionRecords {
    class StoredAnnouncement(@JvmField val id: Long, @JvmField var status: Int, @JvmField var state: String?)

    @JvmStatic
    fun getAllAnnouncements(): List<StoredAnnouncement> = query(null, null)

    @JvmStatic
    fun getReadyToSendAnnouncements(): List<StoredAnnouncement> = query("surveyState = ?", arrayOf("READY_TO_SEND"))

    /** Writes the announcement's assets status and state back to its row. */
    @JvmStatic
    fun updateAnnouncement(announcement: StoredAnnouncement) {
        val values = ContentValues()
        values.put("announceAssetsStatus", announcement.status)
        values.put("surveyState", announcement.state)
        LastSyncStore.database?.update("announcement_table", values, "announcement_id = ?", arrayOf(announcement.id.toString()))
    }

    private fun query(selection: String?, args: Array<String>?): List<StoredAnnouncement> {
        val database = LastSyncStore.database ?: return emptyList()
        val result = ArrayList<StoredAnnouncement>()
        database.query("announcement_table", arrayOf("announcement_id", "announceAssetsStatus", "surveyState"), selection, args, null, null, null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(StoredAnnouncement(cursor.getLong(0), cursor.getInt(1), cursor.getString(2)))
                }
            }
        return result
    }
}
