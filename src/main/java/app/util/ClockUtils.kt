package app.util

/** The SDK's clock, in milliseconds. */
object ClockUtils {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
