package analytics

/** One player event for the analytics listeners: its kind, its time (ms), when it was stamped and what it concerns (kind 0: the rendered output). */
class AnalyticsEvent(
    @JvmField val kind: Int,
    @JvmField val time: Long,
    @JvmField val eventTime: Any?,
    @JvmField val arg: Any?
)
