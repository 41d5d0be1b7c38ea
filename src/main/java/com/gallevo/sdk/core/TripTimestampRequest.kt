package com.gallevo.sdk.core

import android.content.Context
import android.os.Handler
import api.TripTimestampCallback
import com.gallevo.sdk.data.Trip

/**
 * Finds, on the SDK's thread, the recorded trip that covers the timestamp (the latest trip that
 * started at or before it and had not ended before it) and hands its start timestamp to the
 * callback on the caller's handler.
 */
class TripTimestampRequest(
    private val context: Context,
    private val timestamp: Long,
    private val handler: Handler,
    private val callback: TripTimestampCallback? = null
) : Runnable {
    override fun run() {
        val dataStore = GallevoImpl.getOrCreateInstance(context)?.getEventRecorder()
        val trip = dataStore?.getSortedDataPoints(Trip::class.java, 0L, timestamp, 1, SortOrder.DESC)
            ?.firstOrNull()
            ?.takeIf { it.timestampEnd == 0L || it.timestampEnd >= timestamp }
        handler.post { callback?.onTripTimestamp(trip?.timestamp) }
    }
}
