package app.events3

/** One row of the agent's events table: the event's JSON text, when it happened, and its size. */
data class EventRecord(
    val id: Long,
    val event: String,
    val timestamp: Long,
    val isPriorityData: Boolean,
    val eventSizeBytes: Int
)
