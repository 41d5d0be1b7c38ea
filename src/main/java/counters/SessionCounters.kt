package counters

import java.util.concurrent.ConcurrentHashMap

/** Counts kept per APM session and column ("fragment_spans_total_count" ...), changed under [lock]. */
class SessionCounters {
    @JvmField
    val lock = Any()

    fun increment(database: Any?, sessionId: String, column: String, by: Int) {
        counts.getOrPut(sessionId) { ConcurrentHashMap() }.merge(column, by, Int::plus)
    }

    fun get(sessionId: String, column: String): Int = counts[sessionId]?.get(column) ?: 0

    companion object {
        private val counts = ConcurrentHashMap<String, ConcurrentHashMap<String, Int>>()

        /** Makes the session's row before it is counted on. */
        @JvmStatic
        fun ensureSession(database: Any?, sessionId: String) {
            counts.getOrPut(sessionId) { ConcurrentHashMap() }
        }
    }
}
