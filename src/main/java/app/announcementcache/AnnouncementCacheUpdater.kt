package app.announcementcache

import app.announcements.Announcement
import java.util.concurrent.ConcurrentHashMap

/** The announcements the SDK holds, by id; an update replaces the held one. */
object AnnouncementCacheUpdater {
    private val announcements = ConcurrentHashMap<Long, Announcement>()

    @JvmStatic
    fun updateAnnouncement(announcement: Announcement) {
        announcements[announcement.id] = announcement
    }

    @JvmStatic
    fun getAnnouncement(id: Long): Announcement? = announcements[id]
}
