/*
 * Classifies a finished trip as public transport or driving through a remote service and reports
 * exactly one DetectionResult to the caller's listener. onTripResult first starts a timeout timer,
 * then reuses a stored trip type or request id from the trip classification store, and otherwise
 * posts gzipped, Base64-encoded GPS points. handleApiResponse routes each reply: a 200 emits the
 * trip type, a 202 schedules a one-shot poll timer whose task calls pollClassification, and
 * anything else emits an error. emitResult is the single exit: under lock it delivers the first
 * result, sets finished and cancels both timers, so later calls do nothing.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.util.Base64
import android.util.Log
import com.gallevo.sdk.data.DetectorInfo
import com.gallevo.sdk.data.Trip
import kotlinx.coroutines.Job as CoroutineJob
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Timer
import java.util.zip.GZIPOutputStream
import org.json.JSONException
import org.json.JSONObject
import timer.TimerTaskAdapter

internal class MdfPublicTransportClassifier constructor(
        private val context: Context,
        private val driverId: String,
        private val sdckDataStore: Tag,
        private var tripClassificationDataStore: TripClassificationDataStore)
    : TripResultListener {

    /**
     * Used in timer names and log text, and passed as the tag argument of every HTTP post and get.
     */
    private val moduleTag = "MdfPublicTransport"
    // lock, finished and startTime are read by the timer tasks
    internal val lock = Any()

    private var pollTimer: Timer? = null
    private var timeoutTimer: Timer? = null
    /**
     * Set once, inside emitResult under lock; schedulePoll also reads it to stop scheduling after
     * a result.
     */
    internal var finished = false
        private set
    private lateinit var trip: Trip
    private lateinit var tripClassifierCallback: TripEventListener
    /**
     * Taken at the start of onTripResult and reused as the start time of the DetectorInfo.
     */
    internal var startTime = 0L
        private set
    /**
     * Assigned only on the path that posts a new request; the cached-type, stored-request and
     * payload-failure paths emit whatever it holds, null on a fresh instance.
     */
    private var detectorInfo: DetectorInfo? = null

    override fun onTripResult(trip: Trip, coroutineJob: CoroutineJob, callback: TripEventListener) {
        var ptcRequestId: String
        var httpPayload: String?

        this.trip = trip
        this.tripClassifierCallback = callback
        startTime = SystemClockHolder.now()

        // A daemon timer running its task every 1000 ms from now; it is started before any early
        // return, so every path has it, and emitResult cancels it.
        timeoutTimer = Timer("_TimeoutTimer" + moduleTag, true)
        // task 2 is the timeout check
        timeoutTimer!!.scheduleAtFixedRate(
                TimerTaskAdapter(
                        2,
                        coroutineJob,
                        this),
                0,
                1000)

        // The row is keyed by trip start timestamp and driver id.
        var ptcRow = tripClassificationDataStore.findExistingTrip(
                TripClassificationRow.create(
                        trip.timestamp,
                        driverId))
        val existingPtcType = ptcRow.ptcTripType

        // -2 is the unclassified marker, the same default parseApiResponse uses when trip_type is
        // absent.
        if (existingPtcType != -2) {
            // we already classified the trip
            this@MdfPublicTransportClassifier.emitResult(NetworkResult.OK, existingPtcType)
            return
        }

        ptcRequestId = ptcRow.ptcRequestId

        // A request id saved by an earlier call is polled right away with a delay of 0 instead of
        // posting a new request.
        if (ptcRequestId != "") {
            // needs to poll for ptc results
            schedulePoll(ptcRequestId, 0.0)
            return
        }

        // Create payload
        val timestamp = trip.timestamp
        val timestampEnd = trip.timestampEnd
        val gpsList = sdckDataStore.getGpsPoints(timestamp, timestampEnd, 3600, false)

        if (gpsList.isNotEmpty()) {
            // The list is reversed in place before it is serialised, so the payload carries the
            // points in the opposite order to what the store returned.
            gpsList.reverse()

            // JSON text is UTF-8 encoded, gzipped and Base64 encoded with NO_WRAP so the value has
            // no line breaks; an IOException yields null.
            val compressedGpsPoints : String? = try {
                val jsonGpsPoints = TrackingUtils.toJson(gpsList)
                val byteArray = jsonGpsPoints.toByteArray(Charsets.UTF_8)
                val byteArrayOutputStream = ByteArrayOutputStream()
                val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
                gzipOutputStream.write(byteArray)
                gzipOutputStream.close()
                Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
            } catch (exception: IOException) {
                null
            }

            httpPayload = if (compressedGpsPoints != null) {
                val json = JSONObject()
                json.put("driver_id", driverId)
                json.put("timestamp", timestamp)
                json.put("timestamp_end", timestampEnd)
                json.put("gps_points", compressedGpsPoints)
                json.toString()
            } else {
                null
            }
        } else {
            httpPayload = null
        }

        // Reached with an empty GPS list or a failed compression; no request is sent and the
        // result is CLIENT_ERROR.
        if (httpPayload == null) {
            SdkUtils.logDebug(
                    "MdfPublicTransportClassifierImpl",
                    "createClassificationRequest", ": Unable to create HTTP post " +
                    "payload" + moduleTag)
            emitResult(NetworkResult.CLIENT_ERROR)
            return
        }

        detectorInfo = DetectorInfo("public_transport_v1", startTime, true)
        detectorInfo!!.modelEnvironment = EndpointType.Server

        var response: HttpResponse
        // one retry while the status code is -1
        var count = 0
        // Example: statuses -1 then 200 make two posts; -1 then -1 also stop at two, and the
        // second -1 goes on to parsing and ends as SERVER_ERROR.
        do {
            response = (Defaults.DEFAULT as DefaultHttpProvider).post(context, moduleTag, httpPayload)!!
            count++
        } while (response.statusCode == -1 && count < 2)

        // parse response
        val apiResponse = parseApiResponse(response)
        // Null means the body was present but not valid JSON.
        if (apiResponse == null) {
            this.emitResult(NetworkResult.SERVER_ERROR)
            return
        }

        // Both 200 and 202 persist the request id and trip type; after a 202 the type is usually
        // the -2 default, so a later onTripResult takes the polling branch.
        if (apiResponse.statusCode == 200
                || apiResponse.statusCode == 202) {
            // The row is looked up again rather than reusing ptcRow, and the updated copy is
            // written back with saveTrip.
            val ptcRowToUpdate = tripClassificationDataStore.
                    findExistingTrip(
                            TripClassificationRow.create(
                                    trip.timestamp,
                                    driverId))
            // update trip classification row
            ptcRowToUpdate.ptcRequestId = apiResponse.requestId
            ptcRowToUpdate.ptcTripType = apiResponse.tripType
            tripClassificationDataStore.saveTrip(ptcRowToUpdate)
        }
        handleApiResponse(apiResponse)
    }

    // run by the poll timer task
    internal fun pollClassification(ptcRequestId: String) {
        // Fetches the state of an earlier request; handleApiResponse then emits the result,
        // schedules another poll or emits an error.
        var response: HttpResponse

        val endPoint = "/modefi/v1/trip_classifications/" +
                ptcRequestId +
                "?driver_id=" + driverId

        // Same bounded retry as the post: at most two requests, repeated only on status -1.
        var count = 0
        do {
            response = (Defaults.DEFAULT as DefaultHttpProvider).get(
                    context, moduleTag, endPoint)!!
            count++
        } while (response.statusCode == -1 && count < 2)

        // parse response
        val apiResponse = parseApiResponse(response)
        if (apiResponse == null) {
            this.emitResult(NetworkResult.SERVER_ERROR)
            return
        }

        // Only a 200 is persisted here; a 202 leaves the row as it is and leads to another poll.
        if (apiResponse.statusCode == 200) {
            val ptcRowToUpdate = tripClassificationDataStore
                .findExistingTrip(
                            TripClassificationRow.create(
                            trip.timestamp,
                                    driverId))
            // update trip classification row
            ptcRowToUpdate.ptcRequestId = apiResponse.requestId
            ptcRowToUpdate.ptcTripType = apiResponse.tripType
            tripClassificationDataStore.saveTrip(ptcRowToUpdate)
        }
        handleApiResponse(apiResponse)
    }

    /**
     * Does nothing once a result was emitted; otherwise schedules one delayed run, converting
     * seconds to milliseconds, for example poll_in 5.0 gives 5000 ms and 0.0 runs at once.
     */
    private fun schedulePoll(ptcRequestId: String, pollInterval: Double) {
        synchronized(lock) {
            if (finished) {
                return
            }
        }
        SdkUtils.logDebug(
                "MdfPublicTransportClassifierImpl",
                "getPublicTransportClassification",
                moduleTag + ": start timer task" + ", pollInterval: " + pollInterval)
        // Each poll gets a fresh daemon timer; the field keeps the newest one so emitResult can
        // cancel it.
        pollTimer = Timer("_PollTimer" + moduleTag, true)
        // task 1 polls for the classification
        pollTimer!!.schedule(
                TimerTaskAdapter(
                        1,
                        this,
                        ptcRequestId),
                (1000 * pollInterval).toLong())
    }

    /**
     * Error results always report Drive as the vehicle type.
     */
    internal fun emitResult(result: NetworkResult) {
        emitResult(result, VehicleType.Drive.value)
    }

    private fun emitResult(result: NetworkResult, tripType: Int) {
        // A trip type that findByValue cannot resolve falls back to Drive.
        val vehicleType = VehicleType.findByValue(tripType)
                ?: VehicleType.Drive
        // The lock and finished flag let only the first caller deliver; a later timeout, poll or
        // duplicate reply finds finished set and is ignored.
        synchronized(lock) {
            if (!finished) {
                SdkUtils.logMessage(
                        "MdfPublicTransportClassifierImpl",
                        "emitResult",
                        Log.INFO,
                        null,
                        (moduleTag + ": driverId:" + driverId + " timestamp:" + trip.timestamp
                                + " timestampEnd:" + trip.timestampEnd) + " tripType:" +
                                vehicleType.name)

                val tripResult = DetectionResult(
                        result,
                        vehicleType,
                        detectorInfo)
                tripClassifierCallback.onTripEvent(tripResult)
                finished = true
                pollTimer?.cancel()
                timeoutTimer?.cancel()
            }
        }
    }

    /**
     * Starts from defaults, so a null body gives status code only, request id "", trip type -2 and
     * poll interval 0.0. With a JSON body, missing keys give poll 5.0 and trip type -2; for
     * example a 202 body holding only request_id polls again after 5 seconds.
     */
    private fun parseApiResponse(httpResponse: HttpResponse): ApiResponseInternal? {
        val apiResponse = ApiResponseInternal()
        // initialize the values that are correct even if httpResponse.bytes is null
        apiResponse.statusCode = httpResponse.statusCode
        apiResponse.requestId = ""
        apiResponse.status = ""
        apiResponse.tripType = -2
        apiResponse.pollInterval = 0.0
        apiResponse.error = ""

        val output = httpResponse.body
        if (output != null) {
            // The bytes are decoded with the platform default charset.
            val responseString = String(output)
            try {
                val json = JSONObject(responseString)
                apiResponse.requestId = json.optString("request_id")
                apiResponse.status = json.optString("status", "no description available")
                apiResponse.pollInterval = json.optDouble("poll_in", 5.0)
                apiResponse.tripType = json.optInt("trip_type", -2)
                apiResponse.error = json.optString("error", "no description available")
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                        "MdfPublicTransportClassifierImpl",
                        "createApiResponse",
                        moduleTag + ": Not able to parse Http Response, " + e.message)
                return null
            }
        }
        return apiResponse
    }

    /**
     * Every status other than 202 ends the classification: 200 emits the type, 99 emits
     * NETWORK_DISABLED, 4xx emits CLIENT_ERROR, and anything else, including 5xx or a final -1,
     * emits SERVER_ERROR.
     */
    private fun handleApiResponse(apiResponse: ApiResponseInternal) {
        SdkUtils.logDebug(
                "MdfPublicTransportClassifierImpl",
                "handleApiResponse",
                moduleTag + ": HTTP status code - " + apiResponse.statusCode)
        when (apiResponse.statusCode) {
            200 -> {
                emitResult(NetworkResult.OK, apiResponse.tripType)
            }
            202 -> {
                schedulePoll(
                        apiResponse.requestId,
                        apiResponse.pollInterval)
            }
            99 -> {
                SdkUtils.logDebug(
                        "MdfPublicTransportClassifierImpl",
                        "handleApiResponse",
                        ": Network disabled" + moduleTag)
                emitResult(NetworkResult.NETWORK_DISABLED)
            }
            in 400..499 -> {
                SdkUtils.logDebug(
                        "MdfPublicTransportClassifierImpl",
                        "handleApiResponse",
                        ": Client Error" + moduleTag)
                emitResult(NetworkResult.CLIENT_ERROR)
            }
            else -> {
                SdkUtils.logDebug(
                        "MdfPublicTransportClassifierImpl",
                        "handleApiResponse",
                        moduleTag + ": error description - " + apiResponse.error)
                emitResult(NetworkResult.SERVER_ERROR)
            }
        }
    }
}
