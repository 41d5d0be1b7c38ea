package metrics

/** The time span a metrics report covers, in wall-clock milliseconds. */
class MetricsWindow(@JvmField val startMs: Long, @JvmField val endMs: Long)
