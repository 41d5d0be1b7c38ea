package app.rum

/** The clock RUM events are stamped with (wall-clock milliseconds). */
object RumTime {
    @JvmField
    val clock: Clock = Clock()

    class Clock {
        fun now(): Long = System.currentTimeMillis()
    }
}
