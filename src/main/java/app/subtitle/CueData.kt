package app.subtitle

/** Decoded subtitle cues: their start time, duration and the cues (Bundles). */
class CueData(@JvmField val cues: List<*>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long)
