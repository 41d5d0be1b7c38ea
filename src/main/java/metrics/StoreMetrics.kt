package metrics

/** Store-wide metrics: the storage usage. */
class StoreMetrics(@JvmField val storageUsage: StorageUsage?)
