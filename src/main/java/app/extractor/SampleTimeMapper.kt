package app.extractor

/** Maps a time in microseconds to a sample index of a stream. */
interface SampleTimeMapper {
    fun toSampleTime(p: Long): Long
}
