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
}
