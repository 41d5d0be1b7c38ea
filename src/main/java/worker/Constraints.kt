package worker

import work.ContentUriTriggers
import work.NetworkType

/** The conditions an upload job waits for. */
class Constraints(@JvmField val version: Int) {
    var requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED
    var requiresCharging: Boolean = false
    var requiresDeviceIdle: Boolean = false
    var requiresBatteryNotLow: Boolean = false
    var requiresStorageNotLow: Boolean = false
    var triggerContentUpdateDelay: Long = -1L
    var triggerMaxContentDelay: Long = -1L
    var contentUriTriggers: ContentUriTriggers = ContentUriTriggers()
}
