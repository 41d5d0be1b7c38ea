/*
 * Delivers SDK trip, accident, shift and settings events to the host app as broadcasts addressed
 * to the class stored in SdkPreferences.appIntentService, and does nothing when that class is
 * unset. Trip start, trip end, trip analyzed and business-hours events are also saved to the event
 * recorder's callback queue, keyed by a timestamp and a CallbackType, so broadcastPendingCallbacks
 * can later load, sort and resend them. Trip end and analyzed broadcasts go out only when
 * NetworkUtils.populateDriveInfo fills their drive info; otherwise the queued entry is deleted.
 * Replay runs back through the same send methods, which save the entry again.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.DriveInfoMap as TripRecorder
import com.gallevo.sdk.core.TripEventType as CallbackType
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences
import drive.data.AccidentEvent
import drive.data.DriveRecord
import drive.data.DriveStartInfo
import drive.data.LocationPoint
import drive.data.ShiftDetail
import org.json.JSONObject

/**
 * Holds no fields; each method reads the receiver class and the callback queue afresh from
 * SdkPreferences and GallevoImpl.
 */
class TripBroadcaster {
    /**
     * Queues a TRIP_START entry keyed by trip.timestamp whose JSON holds at most the start GPS
     * timestamp, then broadcasts the full DriveStartInfo; replay rebuilds that payload from the
     * stored records rather than from the JSON.
     */
    fun sendTripStart(context: Context, trip: Trip, startGps: GPS?) {
        if (!isReceiverConfigured(context)) {
            return
        }

        // Every step of this chain is null-safe, so a missing GallevoImpl, recorder or queue only
        // skips the save and the broadcast below still goes out.
        val gallevoImpl = GallevoImpl.getOrCreateInstance(context)
        gallevoImpl?.getEventRecorder()?.callbackQueue?.saveCallback(
            TimestampedData(
                trip.timestamp,
                buildCallbackData(null, startGps),
                CallbackType.TRIP_START
            )
        )

        val data = buildTripStartData(trip, startGps)
        val tripStartIntent = Intent("com.gallevo.sdk.drive_start")
        tripStartIntent.putExtra("data", data)
        sendIntent(context, tripStartIntent)
    }

    fun sendTripEnd(context: Context, startTimestamp: Long, driverId: String) {
        if (!isReceiverConfigured(context)) {
            return
        }

        val gallevoImpl = GallevoImpl.getOrCreateInstance(context) ?: return
        val driveInfo = EstimatedDriveInfo()
        // populateDriveInfo fills driveInfo for this trip and returns false when it cannot; on
        // false the broadcast is dropped and any queued TRIP_END for this timestamp is removed, so
        // replay stops resending it.
        if (!NetworkUtils.populateDriveInfo(
                gallevoImpl.getEventRecorder(),
                startTimestamp,
                driveInfo
            )
        ) {
            logMessage(
                "broadcastTripEnd",
                "Skipping driveEnd broadcast for driverId: %s and trip timestamp: %d".format(
                    driverId,
                    startTimestamp
                )
            )
            gallevoImpl.getEventRecorder()?.callbackQueue?.deleteCallback(
                startTimestamp,
                CallbackType.TRIP_END
            )
        } else {
            val callbackType = CallbackType.TRIP_END
            val pendingCallback = TimestampedData(
                startTimestamp,
                buildCallbackData(driverId, null),
                callbackType
            )
            // Saved again on every successful call, including calls from replay, so within this
            // class the entry leaves the queue only through the failure branch above.
            gallevoImpl.getEventRecorder()?.callbackQueue?.saveCallback(pendingCallback)
            // The broadcast below carries only the timestamp and driver id; the filled drive info
            // is handed to TripRecorder under that same timestamp, driver and type.
            TripRecorder.saveCallback(startTimestamp, driverId, callbackType, driveInfo)
            val callbackIntent = Intent("com.gallevo.sdk.drive_end")
            // For startTimestamp 5000 and driverId "abc", the intent carries data=5000L and
            // driver_id="abc".
            callbackIntent.putExtra("data", startTimestamp)
            callbackIntent.putExtra("driver_id", driverId)
            sendIntent(context, callbackIntent)
        }
    }

    /**
     * Same flow as sendTripEnd, but fills an AnalyzedDriveInfo and uses the TRIP_ANALYZED type and
     * the drive_analyzed action.
     */
    fun sendTripAnalyzed(context: Context, startTimestamp: Long, driverId: String) {
        if (!isReceiverConfigured(context)) {
            return
        }

        val gallevoImpl = GallevoImpl.getOrCreateInstance(context) ?: return
        val tripStats = AnalyzedDriveInfo()
        if (!NetworkUtils.populateDriveInfo(
                gallevoImpl.getEventRecorder(),
                startTimestamp,
                tripStats
            )
        ) {
            logMessage(
                "broadcastTripAnalyzed",
                "Skipping driveAnalyzed broadcast for driverId: %s and trip timestamp: %d".format(
                    driverId,
                    startTimestamp
                )
            )
            gallevoImpl.getEventRecorder()?.callbackQueue?.deleteCallback(
                startTimestamp,
                CallbackType.TRIP_ANALYZED
            )
        } else {
            val callbackType = CallbackType.TRIP_ANALYZED
            val pendingCallback = TimestampedData(
                startTimestamp,
                buildCallbackData(driverId, null),
                callbackType
            )
            gallevoImpl.getEventRecorder()?.callbackQueue?.saveCallback(pendingCallback)
            TripRecorder.saveCallback(startTimestamp, driverId, callbackType, tripStats)
            val callbackIntent = Intent("com.gallevo.sdk.drive_analyzed")
            callbackIntent.putExtra("data", startTimestamp)
            callbackIntent.putExtra("driver_id", driverId)
            sendIntent(context, callbackIntent)
        }
    }

    /**
     * The stored receiver class acts as the on/off switch: with none set, every public method here
     * returns before queuing or broadcasting anything.
     */
    private fun isReceiverConfigured(context: Context) =
        SdkPreferences.getInstance(context).appIntentService != null

    /**
     * Sent once and never queued, so broadcastPendingCallbacks has nothing to resend for a resume.
     */
    fun sendTripResume(context: Context, trip: Trip, resumeEvent: Event) {
        if (isReceiverConfigured(context)) {
            val driveStartInfo = DriveRecord()
            // Uses the trip start timestamp as the drive id, the same id buildTripStartData
            // produces, so timestamp 5000 gives "5000".
            driveStartInfo.driveId = trip.timestamp.toString()
            driveStartInfo.startTime = trip.timestamp
            driveStartInfo.startAddress = NetworkUtils.nullIfEmpty(trip.trackingId)
            driveStartInfo.endAddress = NetworkUtils.nullIfEmpty(trip.sessionId)
            driveStartInfo.endTime = resumeEvent.timestamp
            driveStartInfo.duration = resumeEvent.timestampEnd
            driveStartInfo.period = NetworkUtils.toInsurancePeriod(trip.insurancePeriod)
            val driveStartIntent = Intent("com.gallevo.sdk.drive_resume")
            driveStartIntent.putExtra("data", driveStartInfo)
            sendIntent(context, driveStartIntent)
        }
    }

    /**
     * Broadcast only; the ACCIDENT branch of the replay loop deletes a queued accident entry
     * instead of resending it.
     */
    fun sendAccident(
        context: Context,
        accidentInfo: AccidentEvent,
        collisionCallbackType: CollisionCallbackType
    ) {
        if (isReceiverConfigured(context)) {
            val accidentIntent = Intent("com.gallevo.sdk.accident")
            accidentIntent.putExtra("data", accidentInfo)
            // The collision type travels as its value under a separate key next to the accident
            // data.
            accidentIntent.putExtra("accident_callback_key", collisionCallbackType.value)
            sendIntent(context, accidentIntent)
        }
    }

    fun sendBusinessHoursChanged(context: Context, gallevoShiftDetail: ShiftDetail) {
        if (!isReceiverConfigured(context)) {
            return
        }

        val gallevoImpl = GallevoImpl.getOrCreateInstance(context)
        // Queued with timestamp -1 and empty data, so the entry holds no shift detail; replay
        // rereads the schedule from SdkPreferences instead.
        gallevoImpl?.getEventRecorder()?.callbackQueue?.saveCallback(
            TimestampedData(-1L, "", CallbackType.BUSINESS_HOURS_CHANGED)
        )
        val intent = Intent("com.gallevo.sdk.refresh_business_hours")
        intent.putExtra("data", gallevoShiftDetail)
        sendIntent(context, intent)
    }

    /**
     * Not queued, so a settings change is delivered only by this call.
     */
    fun sendSettingsChanged(context: Context, isInsideShift: Boolean, showWarning: Boolean) {
        if (isReceiverConfigured(context)) {
            val settingsIntent = Intent("com.gallevo.sdk.settings")
            settingsIntent.putExtra("data", isInsideShift)
            settingsIntent.putExtra("warning", showWarning)
            sendIntent(context, settingsIntent)
        }
    }

    /**
     * Takes a nullable context and returns quietly on null before touching preferences.
     */
    fun broadcastPendingCallbacks(context: Context?) {
        if (context == null) {
            return
        }

        if (!isReceiverConfigured(context)) {
            return
        }

        val gallevoImpl = GallevoImpl.getOrCreateInstance(context) ?: return
        // Unlike the send methods, this uses non-null access to the recorder and its queue.
        val callbackQueue: CallbackQueue = gallevoImpl.getEventRecorder().callbackQueue
        // Stored callbacks are replayed in the order given by the two selectors.
        for (pendingCallback in callbackQueue.loadCallbacks().sortedWith(
            compareBy(FieldSelector, TypeValueSelector)
        )) {
            logMessage(
                "broadcastPendingCallbacks",
                "broadcasting pending callback: Type: " + pendingCallback.type + ", id: " + pendingCallback.timestamp
            )
            val timestamp: Long = pendingCallback.timestamp
            val data = pendingCallback.data
            when (pendingCallback.type) {
                CallbackType.TRIP_START -> {
                    // Rebuilds the start payload from the stored AlvaRex rather than from the
                    // callback JSON. If no AlvaRex matches the timestamp, nothing is sent and
                    // the queued callback is deleted.
                    val tripStartData = JSONObject(data)
                    val alvaRex =
                        GallevoImpl.getInstance2()!!.getEventRecorder().findByTimestamp<AlvaRex>(
                            AlvaRex::class.java,
                            timestamp
                        )
                    var gps: GPS? = null
                    val data: DriveStartInfo? = if (alvaRex == null) {
                        null
                    } else {
                        // gps_timestamp was stored as a number by buildCallbackData; getString
                        // returns its text and toLong parses it back, e.g. 1700 becomes "1700" and
                        // then 1700L. Without the key the start is rebuilt with no location.
                        if (tripStartData.has("gps_timestamp")) {
                            val gpsTimestamp = tripStartData.getString("gps_timestamp")
                            gps = GallevoImpl.getInstance2()!!.getEventRecorder()
                                .findByTimestamp<GPS>(
                                    GPS::class.java, gpsTimestamp.toLong()
                                )
                        }

                        // Passes the stored AlvaRex record to buildTripStartData in place of a
                        // Trip, so the replayed payload has the same fields as the live one.
                        val tripStartData = buildTripStartData(alvaRex, gps)
                        tripStartData
                    }
                    val intent = data?.let {
                        val dataStartIntent = Intent("com.gallevo.sdk.drive_start")
                        dataStartIntent.putExtra("data", it)
                        dataStartIntent
                    }

                    // On success this branch neither saves nor deletes, so the TRIP_START entry
                    // stays queued.
                    if (intent != null) {
                        sendIntent(context, intent)
                    } else {
                        logMessage(
                            "broadcastPendingCallbacks",
                            "failed to build intent, skipping broadcast"
                        )
                        callbackQueue.deleteCallback(timestamp, pendingCallback.type)
                    }
                }
                // Only the driver id is read from the JSON; sendTripEnd recomputes the drive info
                // and then either resends and requeues, or deletes the entry.
                CallbackType.TRIP_END -> {
                    val driverIdJson = JSONObject(data)
                    val endDriverId = driverIdJson.getString("driver_id")
                    sendTripEnd(context, timestamp, endDriverId)
                }
                CallbackType.TRIP_ANALYZED -> {
                    val json = JSONObject(data)
                    val analyzedTripDriverId = json.getString("driver_id")
                    sendTripAnalyzed(context, timestamp, analyzedTripDriverId)
                }
                // Queued accidents are dropped rather than replayed.
                CallbackType.ACCIDENT -> callbackQueue.deleteCallback(
                    timestamp,
                    CallbackType.ACCIDENT
                )
                // Resends from the stored schedule, which also queues a fresh -1 entry; with no
                // schedule stored, the entry is left in the queue untouched.
                CallbackType.BUSINESS_HOURS_CHANGED -> {
                    val businessHoursJson =
                        SdkPreferences.getInstance(context).dailyBusinessHoursSchedule
                    if (businessHoursJson != null) {
                        sendBusinessHoursChanged(
                            context,
                            NetworkUtils.parseBusinessHours(businessHoursJson)
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Makes the intent explicit by setting its target class to the stored receiver class before
     * sendBroadcast; the second null check covers a receiver cleared after the caller's own check.
     */
    private fun sendIntent(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        val serviceClass: Class<*>? = SdkPreferences.getInstance(context).appIntentService
        if (serviceClass == null) {
            return
        }
        intent.setClass(context, serviceClass)
        context.sendBroadcast(intent)
    }

    /**
     * Shared by the live start and the replay path. Empty trackingId or sessionId become null via
     * nullIfEmpty, and startLocation uses the smoothed coordinates, left unset when there is no
     * GPS fix.
     */
    private fun buildTripStartData(trip: Trip, startingGps: GPS?): DriveStartInfo {
        val driveStartInfo = DriveStartInfo()
        driveStartInfo.driveId = trip.timestamp.toString()
        driveStartInfo.startTimeMillis = trip.timestamp
        driveStartInfo.trackingId = NetworkUtils.nullIfEmpty(trip.trackingId)
        driveStartInfo.sessionId = NetworkUtils.nullIfEmpty(trip.sessionId)
        driveStartInfo.insurancePeriod = NetworkUtils.toInsurancePeriod(trip.insurancePeriod)
        if (startingGps != null) {
            driveStartInfo.startLocation =
                LocationPoint(startingGps.smoothedLatitude, startingGps.smoothedLongitude)
        }
        return driveStartInfo
    }

    /**
     * Builds the small JSON kept in the queue: ("abc", null) gives {"driver_id":"abc"}, (null, gps
     * at 1700) gives {"gps_timestamp":1700}, and (null, null) gives {}.
     */
    private fun buildCallbackData(driverId: String?, gps: GPS?): String {
        val jsonObject = JSONObject()
        if (driverId != null) {
            jsonObject.put("driver_id", driverId)
        }
        if (gps != null) {
            jsonObject.put("gps_timestamp", gps.timestamp)
        }
        return jsonObject.toString()
    }

    /**
     * Every message goes out under the fixed tag SdkCallbackManager with the calling function's
     * name.
     */
    private fun logMessage(funcName: String, logMessage: String) {
        SdkUtils.logDebug("SdkCallbackManager", funcName, logMessage)
    }
}
