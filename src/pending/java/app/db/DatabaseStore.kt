package app.db

import app.config.ServiceFactory
import sdk.SdkEvent

/**
 * The SDK events pipeline: a store reading through its [source] (another store, or at the end the
 * events cache that records them) with its [client] (the network client or the settings presenter).
 */
class DatabaseStore(val source: Any?, val client: Any?) {
    /** The recorded SDK events not yet synced. */
    fun getEvents(): List<SdkEvent> =
        (source as? DatabaseStore)?.getEvents()
            ?: ServiceFactory.getEventsCache().getEvents().filterIsInstance<SdkEvent>()
}
