package buses

import eventbus.EventBus

/** Hands out the SDK's event bus. */
object EventBusProvider {
    @JvmStatic
    fun get(): EventBus = EventBus
}
