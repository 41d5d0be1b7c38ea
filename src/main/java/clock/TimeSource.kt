package clock

/** A clock in milliseconds. */
interface TimeSource {
    fun now(): Long
}
