package categories

/** What an SDK event is about (3: crash reports). */
data class EventCategory(val code: Int)
