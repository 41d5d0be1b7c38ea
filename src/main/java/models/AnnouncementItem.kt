package models

/** One entry of an announcement (a feature, a version note ...): its id, type, title and text. */
class AnnouncementItem {
    @JvmField var id: Long = 0L
    @JvmField var type: String? = null
    @JvmField var title: String? = null
    @JvmField var description: String? = null
}
