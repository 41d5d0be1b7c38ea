package metrics

/** One measured trace: its name, start, duration in microseconds, attributes and whether the app was in the background. */
class TraceRecord(
    @JvmField val name: String,
    @JvmField val startTime: Long,
    @JvmField val durationMicros: Long,
    @JvmField val attributes: Map<String, String?>?,
    @JvmField val background: Boolean
)
