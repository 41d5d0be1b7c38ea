package app.lifecycle4

/**
 * Records the startup phase and its corresponding timestamp.
 * Basically, it's a key-value pair.
 *
 * @property phase The startup phase (key).
 * @property startTime The start time of the phase (value).
 */
class StartupPhaseTiming(
    val phase: LifecycleEvent,
    val startTime: Long,
) {
    /**
     * Checks the equality of two objects.
     *
     * @param other The other object to compare with.
     *
     * @return `true` if the objects are equal; otherwise, `false`.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is StartupPhaseTiming -> false
            else -> phase == other.phase && startTime == other.startTime
        }
    }

    /**
     * Hashes the same two fields that equals compares, so equal timings always get equal hashes
     * and work as set or map keys.
     */
    override fun hashCode(): Int = 31 * phase.hashCode() + startTime.hashCode()

    override fun toString(): String {
        return buildString {
            append("AppStartupPhaseWithTiming(phase=").append(phase)
            append(", start=").append(startTime).append(')')
        }
    }
}
