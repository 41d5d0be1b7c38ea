package clock

/** A monotonic clock of elapsed time in nanoseconds, read by MeasurementPointFactory. */
fun interface ElapsedClock {
    fun now(): Long
}
