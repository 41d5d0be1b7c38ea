package actions

import subscribers.ErrorSubscriber
import subscribers.Subscriber

/** Kind 26 hands [value] to [subscriber] as an event; kind 27 hands it to an ErrorSubscriber as an error. */
class DispatchAction(private val kind: Int, private val subscriber: Subscriber?, private val value: Any?) {
    fun invoke() {
        when (kind) {
            26 -> subscriber?.onEvent(value)
            27 -> (subscriber as? ErrorSubscriber)?.onError(value as Throwable)
        }
    }
}
