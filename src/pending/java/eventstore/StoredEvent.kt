package eventstore

import transport.Destination
import transport.TransportEvent

/** An event read back from the store: its row id, its destination and the event. */
class StoredEvent(@JvmField val id: Long, @JvmField val destination: Destination?, @JvmField val event: TransportEvent)
