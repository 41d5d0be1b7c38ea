package app.timesync

/**
 * The offset between the server's clock and the device's, once a time sync has set it. Read and
 * written under [lock].
 */
object TimeSyncClient {
    @JvmField
    val lock = Any()

    @JvmField
    var initialized = false

    @JvmField
    var offsetMs = 0L

    @JvmStatic
    fun update(serverTimeMs: Long, deviceTimeMs: Long) {
        synchronized(lock) {
            offsetMs = serverTimeMs - deviceTimeMs
            initialized = true
        }
    }
}
