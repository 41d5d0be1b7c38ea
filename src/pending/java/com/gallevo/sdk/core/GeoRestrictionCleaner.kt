package com.gallevo.sdk.core

import kotlinx.coroutines.Job

/**
 * Deletes what was recorded while trip tracking was geo-restricted: the points of one class in a
 * range, or every recorded data type in a range. The job is the running task's, which the caller
 * checks for cancellation between the steps (null when the caller has none).
 */
class GeoRestrictionCleaner(@JvmField val dataStore: DataStore, @JvmField val job: Job?) {

    /** Deletes the points of the class from start to end (both included); returns how many. */
    fun deleteDataPoints(cls: Class<out DataPoint>?, start: Long, end: Long): Int {
        if (cls == null) return 0
        val deleted = dataStore.deleteDataPoints(cls, start, end, -1)
        SdkUtils.logDebug("GeoRestrictionDataCleanupTask", "deleteDataPoints",
            "Deleted %d %s points between %d and %d", deleted, cls.simpleName, start, end)
        return deleted
    }

    /** Deletes the points of every recorded data type but trips from start to end. */
    fun deleteDataInRange(start: Long, end: Long) {
        for (cls in DataTypes.persistedClasses) {
            if (cls != com.gallevo.sdk.data.Trip::class.java) {
                deleteDataPoints(cls, start, end)
            }
        }
    }
}
