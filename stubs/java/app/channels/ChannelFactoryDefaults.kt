// Stand-in for the coroutines library's internal channel defaults (kotlinx-coroutines keeps them
// internal): the capacity of a buffered channel, 64 unless the system property says otherwise.
package app.channels

object ChannelFactoryDefaults {
    @JvmField
    val defaultCapacity: Int =
        (System.getProperty("kotlinx.coroutines.channels.defaultBuffer")?.toIntOrNull() ?: 64).coerceIn(1, Int.MAX_VALUE - 1)
}
