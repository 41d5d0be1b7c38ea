package app.extractor

/** An audio stream's sample rate (per second) and its number of samples. */
class StreamInfo(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
