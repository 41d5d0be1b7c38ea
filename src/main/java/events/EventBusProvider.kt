package events

import app.events2.EventBusBase

// The SDK's one event bus.
object EventBusProvider {
    private val bus = EventBusBase()

    @JvmStatic
    fun getBus(): EventBusBase = bus
}
