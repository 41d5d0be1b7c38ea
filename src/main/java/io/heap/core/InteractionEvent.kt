package io.heap.core

import app.geo.ComponentDescriptor
import app.geo.InputEventType
import java.util.Date

/** The source an event is reported under: its name, version and log tag. */
data class SourceInfo(val name: String, val version: String, val tag: String)

/**
 * A captured interaction not yet committed: when it happened, the views it went through (the
 * touched view first) and the kind of input.
 */
class InteractionEvent(val sourceInfo: SourceInfo) {
    var timestamp: Date = Date()
    var components: List<ComponentDescriptor>? = null
    var inputType: InputEventType? = null
}
