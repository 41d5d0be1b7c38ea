package app.subtitle

/** Subtitle cues encoded to bytes, with the time they start at. */
class EncodedCues(@JvmField val startTimeUs: Long, @JvmField val encoded: ByteArray)
