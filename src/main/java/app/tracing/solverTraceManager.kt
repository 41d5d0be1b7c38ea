package app.tracing

/**
 * The SDK launch traces' recorder: the names of the threads a trace watches and the records taken,
 * kept in [cacheManager]. Updates of names and records take [lock], so they never interleave.
 */
class solverTraceManager(@JvmField val cacheManager: TraceCache) {
    @JvmField
    val lock = Any()

    /** Where the launch traces are kept. */
    interface TraceCache {
        fun updateTraceNames(names: Array<String>)

        fun updateRecords(records: List<*>)
    }
}
