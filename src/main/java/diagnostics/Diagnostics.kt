package diagnostics

import java.util.concurrent.ConcurrentHashMap
import logger.Logger as ApmLog

/** The SDK's own diagnostics counters, written on the diagnostics executor; [lock] guards its set-up. */
object Diagnostics {
    @JvmField
    val lock = Any()

    @JvmField
    val logger = ApmLog()

    @JvmField
    val counters = ConcurrentHashMap<String, Int>()

    @JvmField
    val flushed = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun count(key: String) {
        counters.merge(key, 1, Int::plus)
    }

    /** Moves the counts gathered so far to the flushed ones. */
    @JvmStatic
    fun flush() {
        for (key in counters.keys.toList()) {
            val value = counters.remove(key) ?: continue
            flushed.merge(key, value, Int::plus)
        }
    }
}
