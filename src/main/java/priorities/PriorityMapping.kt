package priorities

import transport.TransportPriority

/** The number a priority is stored under: DEFAULT 0, VERY_LOW 1, HIGHEST 2. */
object PriorityMapping {
    @JvmStatic
    fun toValue(priority: TransportPriority): Int = when (priority) {
        TransportPriority.DEFAULT -> 0
        TransportPriority.VERY_LOW -> 1
        TransportPriority.HIGHEST -> 2
    }
}
