package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Trip
import drive.data.AccidentEvent
import drive.data.ShiftDetail

/**
 * The SDK's callbacks to the app (NetworkUtils.getInstance()): each is sent through the
 * TripBroadcaster to the app's receiver class as an explicit broadcast.
 */
class SdkCallbackManager {
    private val broadcaster = TripBroadcaster()

    /** At start-up: resends the callbacks still queued from before. */
    fun initialize(context: Context?) = broadcaster.broadcastPendingCallbacks(context)

    /** An automatically detected drive started. */
    fun recordTripStart(context: Context, trip: Trip, startGps: GPS?) =
        broadcaster.sendTripStart(context, trip, startGps)

    /** A manual drive got its first location, which is reported as its start. */
    fun writeDriveRecordLocation(context: Context, trip: Trip, startGps: GPS?) =
        broadcaster.sendTripStart(context, trip, startGps)

    /** A drive resumed after a gap; the event marks the gap. */
    fun notifyEvent(context: Context, trip: Trip, resumeEvent: Event) =
        broadcaster.sendTripResume(context, trip, resumeEvent)

    fun notifyTripEnd(context: Context, startTimestamp: Long, driverId: String?) =
        broadcaster.sendTripEnd(context, startTimestamp, driverId ?: "")

    /** A recovered partial trip was saved for the driver: it is reported as ended. */
    fun setDriverIdOnTrip(context: Context, startTimestamp: Long, driverId: String?) =
        notifyTripEnd(context, startTimestamp, driverId)

    fun notifyTripAnalyzed(context: Context, startTimestamp: Long, driverId: String?) =
        broadcaster.sendTripAnalyzed(context, startTimestamp, driverId ?: "")

    fun broadcastAccident(context: Context, accidentInfo: AccidentEvent, callbackType: CollisionCallbackType) =
        broadcaster.sendAccident(context, accidentInfo, callbackType)

    fun notifyBusinessHoursChanged(context: Context, shiftDetail: ShiftDetail) =
        broadcaster.sendBusinessHoursChanged(context, shiftDetail)

    fun sendSettingsBroadcast(context: Context, errorsFound: Boolean, warningsFound: Boolean) =
        broadcaster.sendSettingsChanged(context, errorsFound, warningsFound)
}
