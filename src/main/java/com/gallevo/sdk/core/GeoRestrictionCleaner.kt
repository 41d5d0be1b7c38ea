package com.gallevo.sdk.core

import kotlinx.coroutines.Job

/**
 * Deletes what was recorded while the phone was in a geo-restricted area: the points of a
 * maybe-in-drive that ended geo-restricted, or of the geo-restricted trips the upload job finds.
 * job is the upload job's coroutine job (null outside a job).
 */
class GeoRestrictionCleaner(val dataStore: DataStore, val job: Job?) {

    /** Deletes every point of the class in the range (both ends included); returns how many. */
    fun deleteDataPoints(cls: Class<out DataPoint>, start: Long, end: Long): Int =
        dataStore.deleteDataPoints(cls, start, end, -1)

    /** Deletes the points of every recorded data type but trips in the range (both ends included). */
    fun deleteDataInRange(start: Long, end: Long) {
        for (cls in DataTypes.persistedClasses) {
            if (cls != com.gallevo.sdk.data.Trip::class.java) {
                deleteDataPoints(cls, start, end)
            }
        }
    }
}
