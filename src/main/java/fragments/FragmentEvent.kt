package fragments

/** One lifecycle callback of a fragment: its name, when it started (µs) and how long it took (µs). */
class FragmentEvent(@JvmField val name: String, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long)
