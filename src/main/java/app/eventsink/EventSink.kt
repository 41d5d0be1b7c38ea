package app.eventsink

import io.heap.core.Heap
import io.heap.core.InteractionEvent

/** Where the captures hand the interaction events they build; the default sink commits them to the analytics SDK. */
fun interface EventSink {
    fun send(event: InteractionEvent)

    companion object {
        @JvmField
        val DEFAULT = EventSink { Heap.commitInteraction(it) }
    }
}
