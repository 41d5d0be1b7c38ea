package metrics

/** The dropped events of one log source. */
class SourceDropMetrics(@JvmField val logSource: String?, @JvmField val droppedEvents: List<DroppedEvent>)
