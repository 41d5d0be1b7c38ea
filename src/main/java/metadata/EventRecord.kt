package metadata

/** One recorded event as it is stored: its scheme and value, how long it took (ms), its id and its payload. */
class EventRecord(
    @JvmField val scheme: String,
    @JvmField val value: String?,
    @JvmField val duration: Long,
    @JvmField val id: Long,
    @JvmField val payload: ByteArray
)
