package eventstore

import transport.Destination
import transportruntime.InternalEvent

/** An event read back from the store: its row id, its destination and the event. */
class StoredEvent(@JvmField val id: Long, @JvmField val destination: Destination?, @JvmField val event: InternalEvent)
