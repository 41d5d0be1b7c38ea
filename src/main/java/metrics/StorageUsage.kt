package metrics

/** Bytes the event store uses, and the most it may use. */
class StorageUsage(@JvmField val currentCacheSizeBytes: Long, @JvmField val maxCacheSizeBytes: Long)
