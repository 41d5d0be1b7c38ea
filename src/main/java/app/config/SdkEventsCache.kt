package app.config

/** The SDK events recorded and not yet synced: inserted as they come, cleared once synced. */
class SdkEventsCache {
    private val events = mutableListOf<Any?>()

    @Synchronized
    fun insertEvents(newEvents: Collection<*>) {
        events.addAll(newEvents)
    }

    @Synchronized
    fun getEvents(): List<Any?> = events.toList()

    @Synchronized
    fun clearSyncedRecords(synced: List<*>) {
        events.removeAll(synced.toSet())
    }
}
