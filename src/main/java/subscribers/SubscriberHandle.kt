package subscribers

import disposables.EventDisposable
import java.util.concurrent.ConcurrentHashMap

/** Ends the subscription of [subscriber]: it is taken out of the bus's [subscribers]. */
class SubscriberHandle(
    private val subscribers: ConcurrentHashMap<Any, Any>,
    private val subscriber: Subscriber,
) : EventDisposable {
    override fun dispose() {
        subscribers.remove(subscriber, this)
    }

    override fun isDisposed(): Boolean = subscribers[subscriber] !== this
}
