/*
 * Builds a composite subscription from two parts: the consumer's own subscription on this bus, and
 * a subscription to source for an EventDispatcher that wraps this object.
 */
package app.rx

import app.events2.EventBusBase
import events.EventDispatcher
import events.ValueKey
import streams.EventStream
import subscriptions.CompositeSubscription
import subscriptions.EventConsumer
import subscriptions.Subscription

class DistinctFlowable(
    source: EventStream
) : EventBusBase(7, 0) {
    val source: EventBusBase = source

    val keySelector: (Any?) -> Any? = ValueKey

    var cachedValue: Any? = null

    override fun getSubscription(subscriber: EventConsumer): Subscription {
        return CompositeSubscription().apply {
            add(super.getSubscription(subscriber))
            val outer: EventDispatcher = EventDispatcher(this@DistinctFlowable, 2)
            // The consumer is added first, so it is registered before source is subscribed.
            add(source.getSubscription(outer))
        }
    }
}
