package io

import app.timing.TimedEvent

/** Runs an event through [flows] in order: it passes only if every step passes it. */
class CompositeEventHandler : EventHandler {
    var flows: List<EventHandler> = emptyList()

    override fun accept(event: TimedEvent): Boolean = flows.all { it.accept(event) }

    /** The first event one of the steps has due, or null. */
    override fun emit(): TimedEvent? = flows.firstNotNullOfOrNull { it.emit() }
}
