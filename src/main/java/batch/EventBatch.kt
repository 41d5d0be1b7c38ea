package batch

/** A batch of stored events sent together; [lastEventId] is the highest row id it holds (-1 for none). */
open class EventBatch(@JvmField val events: List<Any?>, @JvmField val lastEventId: Long)
