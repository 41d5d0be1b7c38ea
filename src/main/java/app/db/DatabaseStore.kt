package app.db

import app.config.SdkEventsCache
import sdk.SdkEvent

/**
 * The SDK events pipeline: a store reading through its [source] (another store, or at the end the
 * events cache that records them) with its [client] (the network client or the settings presenter).
 */
class DatabaseStore(val source: Any?, val client: Any?) {
    /** The recorded SDK events not yet synced. */
    fun getEvents(): List<SdkEvent> =
        (source as? DatabaseStore)?.getEvents()
            ?: SdkEventsCache.shared?.getEvents().orEmpty().filterIsInstance<SdkEvent>()
}
