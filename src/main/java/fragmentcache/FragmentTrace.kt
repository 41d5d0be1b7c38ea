package fragmentcache

/** A measured trace (an activity's start): when it started, how long it took and its named metrics (µs). */
class FragmentTrace {
    var startTimestamp: Long = 0L
    var durationMicros: Long = 0L
    val metrics: MutableMap<String, Long> = LinkedHashMap()

    fun putMetric(name: String, value: Long) {
        metrics[name] = value
    }
}
