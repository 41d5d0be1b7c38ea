package announcements

/** Collects the announcements of the given kind from the SDK's sources. */
interface AnnouncementSources {
    fun createSources(value: Any?): Any
}
