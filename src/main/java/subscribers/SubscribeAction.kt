package subscribers

import app.events2.EventBusBase
import java.util.concurrent.ConcurrentHashMap

/** Kind 1: adds [subscriber] to [bus] (a type-6 bus) with a handle, unless it is there already. */
class SubscribeAction(private val bus: EventBusBase, private val subscriber: Subscriber, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun invoke() {
        if (kind != 1) return
        val subscribers = bus.payload as ConcurrentHashMap<Any, Any>
        subscribers.putIfAbsent(subscriber, SubscriberHandle(subscribers, subscriber))
    }
}
