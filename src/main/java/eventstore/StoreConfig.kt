package eventstore

/** The event store's limits: the whole database size, and the payload bytes kept inline in one row. */
class StoreConfig(
    @JvmField val maxStorageSizeInBytes: Long,
    @JvmField val maxBlobByteSizePerRow: Int
) {
    companion object {
        @JvmField
        val DEFAULT = StoreConfig(10L * 1024 * 1024, 80 * 1024)
    }
}
