package zennonor

import categories.EventCategory

/** An event the SDK posts on its bus: its category and what happened. */
data class SdkEvent(val category: EventCategory, val name: String)
