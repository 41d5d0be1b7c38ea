package events

import app.events2.EventBusBase

/**
 * The SDK's core event bus: session snapshots and session state keys are dispatched to every
 * listener added.
 */
object TextBindingAdapter : EventBusBase(6, 0) {
    @JvmStatic
    fun dispatch(event: Any) = post(event)
}
