package io

import app.timing.TimedEvent

/** One step of a web-view trace event filter chain. */
interface EventHandler {
    /** Whether [event] passes this step; the step may also hold it back to [emit] later. */
    fun accept(event: TimedEvent): Boolean

    /** An event held back earlier that is due now, or null. */
    fun emit(): TimedEvent?

    /** Runs [event] through this step, as the trace processor feeds it. */
    fun handle(event: TimedEvent) {
        accept(event)
    }

    /** The event this step has due next, or null (see [emit]). */
    fun nextEvent(): TimedEvent? = emit()
}
