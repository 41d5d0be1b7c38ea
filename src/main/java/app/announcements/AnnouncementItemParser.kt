package app.announcements

import models.AnnouncementItem
import org.json.JSONArray

/** Reads an announcement's entries from the JSON array they are stored as. */
object AnnouncementItemParser {
    @JvmStatic
    fun fromJson(array: JSONArray): ArrayList<AnnouncementItem> {
        val items = ArrayList<AnnouncementItem>()
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            items.add(AnnouncementItem().apply {
                id = json.optLong("id")
                type = json.optString("type").ifEmpty { null }
                title = json.optString("title").ifEmpty { null }
                description = json.optString("description").ifEmpty { null }
            })
        }
        return items
    }
}
