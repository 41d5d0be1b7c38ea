/*
 * Uploads finished trip summaries, one packet per trip, each joined with the phone-state,
 * high-frequency GPS and motion samples recorded during the trip. upload() reads the TripSummary
 * upload config, computes a start watermark and an upper bound, fetches up to 100 summaries and
 * hands them to a loop that filters, joins, encodes, wraps, Base64-encodes and posts each one.
 * Each dropped or answered trip advances the sensor join watermark kept in the shared client
 * snapshot and is reported as debug data; each post also broadcasts a network event. Job
 * cancellation surfaces as a null result, which upload() turns into FAILURE.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.LocalBroadcastManager as LocalBroadcaster
import android.content.Context
import android.content.Intent
import android.util.Base64
import protocol.BinaryProtocol
import transport.ProtoWriter as BufferTransport
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.DistractedDrivingPhoneState
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.TripSummary
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.JobResult
import encoding.EncodedMessage
import kotlinx.coroutines.Job
import okio.Buffer
import okio.ByteString
import org.json.JSONObject

class TripSummaryUploader(context: Context, dataStore: DataStore, snapshot: ClientSnapshot, deviceState: DeviceState, coroutineJob: Job) : BaseTask(context, dataStore, snapshot, deviceState, coroutineJob) {
    private val tripSummaryEncoder: TripDataEncoder = TripDataEncoder()

    /**
     * Records how far sensor join uploads have progressed by storing the value in the client
     * snapshot with a fresh timestamp, persisting it and flagging it as changed. Callers pass
     * max(timestampEnd, tripEndDecisionTimestamp). For a trip ending at 5000 whose end was decided
     * at 5200, the watermark becomes 5200, and the next upload() starts its fetch at 5201 unless
     * the trip watermark is higher.
     */
    private fun updateTripSummarySensorJoinWatermark(tripSummarySensorJoinWatermark: Long) {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "updateTripSummarySensorJoinWatermark"
        clientSnapshot.timestamp = TimeUtil.getTimestamp()
        clientSnapshot.tripSummarySensorJoinWatermark = tripSummarySensorJoinWatermark
        SdkUtils.logDebug(
                tag,
                method,
                "Updated trip sensor join watermark: " + clientSnapshot.tripSummarySensorJoinWatermark)
        dataStore.updateSnapshot(clientSnapshot)
        dataStore.setSnapshotChanged(true)
    }

    /**
     * Only called after a 2xx response; it marks the trip itself and saves it, so
     * shouldUploadThroughTripSummarySensorJoin rejects the trip if it is fetched again.
     */
    private fun setTripUploadSensorDataCompleted(trip: Trip) {
        trip.isSensorDataUploaded = true
        dataStore.updateTrip(trip)
    }

    /**
     * Decides, before any sensor data is joined, whether a trip may be sent. An already uploaded
     * trip is skipped without a report and without moving the watermark. A trip lasting more than
     * 14400000 ms, which is 4 hours (for example start 0, end 14400001), is dropped: the watermark
     * still moves past it and a drop report is queued with data size 0, since nothing has been
     * encoded yet.
     */
    private fun shouldUploadThroughTripSummarySensorJoin(tripSummary: TripSummary): Boolean {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "shouldUploadThroughTripSummarySensorJoin"
        val trip: Trip = tripSummary.trip
        val tripTimestamp: Long = trip.timestamp
        if (trip.isSensorDataUploaded) {
            SdkUtils.logDebug(tag, method, "Sensor data is already uploaded for trip $tripTimestamp")
            return false
        } else {
            val tripTimestampEnd: Long = trip.timestampEnd
            val tripDurationInMillis: Long = tripTimestampEnd - tripTimestamp
            return if (tripDurationInMillis > 14400000L) {
                SdkUtils.logDebug(
                        tag,
                        method,
                        "Trip with " +
                                tripTimestamp +
                                " is greater than 4 hrs. " +
                                "Skipping its sensor join data upload.")
                updateTripSummarySensorJoinWatermark(
                        Math.max(
                                trip.timestampEnd,
                                trip.tripEndDecisionTimestamp))
                // The sensor lists may still be unset at this point, which is why
                // buildDropPacketJson counts them with null checks.
                sendDebugData(
                        tripSummary,
                        buildDropPacketJson(
                                tripSummary,
                                0,
                                TripFilterReason.TRIP_LONGER_THAN_THRESHOLD.value),
                        "TripSummarySensorJoinUploaderPacketDrop")
                false
            } else {
                true
            }
        }
    }

    /**
     * Attaches the sensor lists before encoding, so the size check measures the joined packet
     * rather than the bare summary; the encoded list holds just this one summary. Payloads above
     * 6291456 bytes, which is 6 × 1024 × 1024, are dropped with the watermark advanced and a drop
     * report carrying the actual size. Otherwise the raw encoded bytes are returned for wrapping.
     */
    private fun getEncodedTripSummaryIfWithinThreshold(tripSummary: TripSummary): ByteArray? {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "getEncodedTripSummaryIfWithinThreshold"
        tripSummary.isSensorDataIncluded = true
        joinSensorData(tripSummary)
        val tripSummarySensorJoinList: List<DataPoint> = listOf(tripSummary)
        val payload: ByteArray = TripDataEncoder.encode(tripSummarySensorJoinList)
        if (payload.size > 6291456) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "Sensor join packet created for trip " +
                            tripSummary.trip.timestamp +
                            " is greater than 6291456. Skipping sensor join upload for it.")
            updateTripSummarySensorJoinWatermark(
                    Math.max(
                            tripSummary.trip.timestampEnd,
                            tripSummary.trip.tripEndDecisionTimestamp))

            sendDebugData(
                    tripSummary,
                    buildDropPacketJson(
                            tripSummary,
                            payload.size,
                            TripFilterReason.PACKET_SIZE_BIGGER_THAN_THRESHOLD.value),
                    "TripSummarySensorJoinUploaderPacketDrop")
            return null
        } else return payload
    }

    /**
     * Used for any status outside the success and known-failure sets. The trip is skipped and the
     * watermark advanced. Unlike a known failure, the loop in
     * uploadTripSummarySensorJoinDataToServer goes on with the next trip, because
     * uploadPayloadToServer returns false for this case.
     */
    private fun handleUnknownResponseFromServer(tripSummary: TripSummary, statusCode: Int, payload: ByteArray) {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "handleUnknownResponseFromServer"
        SdkUtils.logDebug(
                tag,
                method,
                "Unknown response " +
                        statusCode +
                        " received from server. Skipping sensor join packet for " +
                        "trip " +
                        tripSummary.trip.timestamp)
        updateTripSummarySensorJoinWatermark(
                Math.max(
                        tripSummary.trip.timestampEnd,
                        tripSummary.trip.tripEndDecisionTimestamp))
        sendDebugData(
                tripSummary,
                buildErrorJson(
                        tripSummary,
                        payload.size,
                        statusCode),
                "TripSummarySensorJoinUploaderFailure")
    }

    /**
     * On a 2xx status the trip is flagged as uploaded and the watermark is advanced past it. The
     * success report counts the joined sensor lists and uses the size of the encoded summary, not
     * the size of the Base64 body that was posted.
     */
    private fun handleSuccessResponseFromServer(tripSummary: TripSummary, payload: ByteArray) {
        setTripUploadSensorDataCompleted(tripSummary.trip)
        updateTripSummarySensorJoinWatermark(
                Math.max(
                        tripSummary.trip.timestampEnd,
                        tripSummary.trip.tripEndDecisionTimestamp))
        val dataSize: Int = payload.size

        val dataJson: JSONObject = JSONObject()
        dataJson.put("numGPSPoints", tripSummary.gpsList.size)
        dataJson.put("numMotionPoints", tripSummary.motionList.size)
        dataJson.put("numOfDdpsPoints", tripSummary.distractedDrivingPhoneStateList.size)
        dataJson.put("dataSize", dataSize)
        dataJson.put("tripTimestamp", tripSummary.trip.timestamp)

        sendDebugData(tripSummary, dataJson, "TripSummarySensorJoinUploaderSuccess")
    }

    /**
     * Handles the statuses listed as known failures. The watermark is advanced for this trip too,
     * but the trip is not marked as uploaded. The caller then stops processing the remaining trips
     * of the run.
     */
    private fun handleFailureResponseFromServer(tripSummary: TripSummary, statusCode: Int, payload: ByteArray) {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "handleFailureResponseFromServer"
        SdkUtils.logDebug(
                tag,
                method,
                "Failed to upload trip summary sensor join packet: " +
                        tripSummary.timestamp +
                        " due to error code: " +
                        statusCode +
                        "." +
                        " Skipping upload for all packets.")
        updateTripSummarySensorJoinWatermark(
                Math.max(
                        tripSummary.trip.timestampEnd,
                        tripSummary.trip.tripEndDecisionTimestamp))
        sendDebugData(
                tripSummary,
                buildErrorJson(
                        tripSummary,
                        payload.size,
                        statusCode),
                "TripSummarySensorJoinUploaderFailure")
    }

    /**
     * Builds the failure report from the status code and the joined list sizes. Unlike
     * buildDropPacketJson, it reads the lists without null checks; that holds because it is only
     * reached after joinSensorData has assigned them.
     */
    private fun buildErrorJson(tripSummary: TripSummary, dataSize: Int, statusCode: Int): JSONObject {
        val responseMetadataJson: JSONObject = JSONObject()
        responseMetadataJson.put("error", statusCode)
        responseMetadataJson.put("numGPSPoints", tripSummary.gpsList.size)
        responseMetadataJson.put("numMotionPoints", tripSummary.motionList.size)
        responseMetadataJson.put("numOfDdpsPoints", tripSummary.distractedDrivingPhoneStateList.size)
        responseMetadataJson.put("dataSize", dataSize)
        responseMetadataJson.put("tripTimestamp", tripSummary.trip.timestamp)
        return responseMetadataJson
    }

    /**
     * Posts one Base64 body and maps the status to a three-way result. It returns true for 200,
     * 201 or 204. It returns null for 400, 401, 403, 500 or 503, and also when a cancellation is
     * seen before the post. Any other status gives false. The matching handler has already
     * advanced the watermark and sent its report by the time the value is returned. The SDK
     * configuration is read with !!, so a missing configuration throws before anything is sent.
     */
    private fun uploadPayloadToServer(payload: String, tripSummary: TripSummary, encodedTripSummary: ByteArray): Boolean? {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "uploadPayloadToServer"
        val sdkKey: String =
                SdkPreferences.getInstance(context).gallevoConfiguration!!.sdkKey
        // Taken before the cancellation check and the log call, so the reported duration covers
        // those steps as well as the post itself.
        val postCallStartTime: Long = TimeUtil.getTimestamp()
        if (coroutineJob.isCancelled) {
            SdkUtils.logDebug(
                    tag, method, "Coroutine job cancelled, not running $tag")
            return null
        }
        SdkUtils.logDebug(
                tag,
                method,
                "Uploading trip summary join packet for trip with timestamp: " + tripSummary.trip.timestamp)

        val headers =
                HeaderUtils.header(
                        "Content-Type", "application/octet-stream")

        val endpoint: String = "/sdk/v1/upload_data"
        val authName: String = "tripSummarySensorJoin"

        val response: HttpResponse =
                HttpHelperFunctions.client.post(
                        authName,
                        context,
                        endpoint,
                        payload,
                        sdkKey,
                        headers,
                        60000)
        val postCallEndTime: Long = TimeUtil.getTimestamp()

        val statusCode: Int = response.statusCode
        when (statusCode) {
            200, 201, 204 -> {
                handleSuccessResponseFromServer(tripSummary, encodedTripSummary)
                // For every status, the byte count sent is the encoded summary size, not the
                // length of the Base64 body that went over the wire.
                sendNetworkEvent(
                        postCallEndTime - postCallStartTime,
                        encodedTripSummary.size.toLong(),
                        true)
                return true
            }
            403, 500, 503, 400, 401 -> {
                handleFailureResponseFromServer(tripSummary, statusCode, encodedTripSummary)
                sendNetworkEvent(
                        postCallEndTime - postCallStartTime,
                        encodedTripSummary.size.toLong(),
                        false)
                return null
            }
            else -> {
                handleUnknownResponseFromServer(tripSummary, statusCode, encodedTripSummary)
                sendNetworkEvent(
                        postCallEndTime - postCallStartTime,
                        encodedTripSummary.size.toLong(),
                        false)
                return false
            }
        }
    }

    /**
     * Processes the fetched summaries in order, with one request per trip. Skipped trips, empty
     * bodies and unknown statuses move on to the next element, while a known failure status ends
     * the run early. Only 2xx uploads add to the totals: with 5 fetched summaries, of which 2
     * succeed with 1000 and 3000 encoded bytes, the log reads 2/5 points and 4000 bytes. Returns
     * true whenever the loop finishes, even when nothing was uploaded.
     */
    private fun uploadTripSummarySensorJoinDataToServer(tripSummarySensorJoinList: MutableList<DataPoint>): Boolean? {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "uploadTripSummarySensorJoinDataToServer"

        var totalBytesUploaded = 0
        var totalSuccessfulUploads = 0
        for (tripSummarySensorJoinElement in tripSummarySensorJoinList) {
            if (coroutineJob.isCancelled) {
                SdkUtils.logDebug(
                        tag, method, "Coroutine job cancelled, not running $tag")
                return null
            }
            // Any element that is not a TripSummary would make this cast throw a
            // ClassCastException.
            val tripSummary: TripSummary = tripSummarySensorJoinElement as TripSummary
            if (!shouldUploadThroughTripSummarySensorJoin(tripSummary)) {
                continue
            }

            val encodedTripSummarySensorJoinSummary =
                    getEncodedTripSummaryIfWithinThreshold(
                            tripSummary)
                            ?: continue

            // Wraps the encoded summary in an EncodedMessage envelope carrying version 3, the data
            // type, driver id, platform, config identifier and public key. The envelope is
            // serialized through BinaryProtocol into an in-memory okio Buffer, then read back out
            // and Base64-encoded without line breaks. Both use blocks close the buffer and the
            // writer once the string is produced.
            val result: String =
                    Buffer().use { buffer ->
                        BufferTransport(buffer).use { transport ->
                            val preferences = SdkPreferences.getInstance(context)
                            val encoder = BinaryProtocol(transport, 0)
                            val message =
                                    EncodedMessage.EncodedMessageBuilder()
                                            .setVersionId(3.toShort())
                                            .setDataType(DataType.TripSummary)
                                            .setDriverId(preferences.driverId)
                                            .setPayload(
                                                    ByteString.of(
                                                            *encodedTripSummarySensorJoinSummary))
                                            .setPlatform(ClientType.android)
                                            .setSdkConfigIdentifier(preferences.sdkConfigIdentifier)
                                            .setApiKey(preferences.gallevoConfiguration.publicKey)
                                            .build()

                            message.write(encoder)

                            Base64.encodeToString(
                                    buffer.readByteArray(),
                                    Base64.NO_WRAP)
                        }
                    }

            // An empty body skips the trip without moving the watermark and without sending a
            // report.
            if (result.isEmpty())
            {
                SdkUtils.logDebug(
                        tag,
                        method,
                        "The prepared payload is empty. Skipping the trip summary packet: " +
                                tripSummary.trip.timestamp)
                continue
            }

            val uploadSuccess = uploadPayloadToServer(result, tripSummary, encodedTripSummarySensorJoinSummary)
            // A null here comes from a failure status or from a cancellation seen inside
            // uploadPayloadToServer. A failure status ends the loop with false, which upload()
            // maps to SUCCESS; a cancellation ends it with null.
            if (uploadSuccess == null) {
                // A failure response stops the remaining packets.
                return if (coroutineJob.isCancelled) null else false
            }
            // A false result comes from an unknown status; it is not counted, but it does not stop
            // the loop.
            if (uploadSuccess) {
                totalBytesUploaded += encodedTripSummarySensorJoinSummary.size
                totalSuccessfulUploads++
            }
        }
        // The else branch is also reached when every trip was skipped before posting, not only
        // when posts failed.
        if (totalBytesUploaded > 0) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "Successfully uploaded trip summary sensor data. " +
                            totalSuccessfulUploads +
                            "/" +
                            tripSummarySensorJoinList.size +
                            " points, " +
                            totalBytesUploaded +
                            " bytes, till " +
                            clientSnapshot.tripSummarySensorJoinWatermark)
        } else {
            SdkUtils.logDebug(
                    tag, method, "Failed to upload trip summary sensor join data.")
        }
        return true
    }


    /**
     * Fetches at most 100 TripSummary points between the start watermark and the upper bound, so a
     * larger backlog needs further runs.
     */
    private fun getTripSummarySensorJoinListToUpload(sdkConfig: SdkConfig, tripSummarySensorJoinUploadWatermark: Long, uploadUptoTimestamp: Long): MutableList<DataPoint> {
        val tripSummarySensorJoinFetcher: TripDataFetcher =
                TripDataFetcher(
                        dataStore,
                        sdkConfig
                )
        val limit: Int = 100
        return tripSummarySensorJoinFetcher.fetchDataPoints(
                DataType.TripSummary,
                tripSummarySensorJoinUploadWatermark,
                uploadUptoTimestamp,
                limit) as MutableList<DataPoint>
    }

    /**
     * Fills the three sensor lists of the summary with data recorded from the trip's start to its
     * end, passing -1 as the limit of each range query. An empty list is kept and only logged, so
     * a trip without any sensor data is still encoded and sent.
     */
    private fun joinSensorData(tripSummary: TripSummary) {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "joinSensorData"
        val tripTimestamp: Long = tripSummary.trip.timestamp
        val tripTimestampEnd: Long = tripSummary.trip.timestampEnd
        val unlimited: Int = -1
        val distractedDrivingPhoneStateList: MutableList<DistractedDrivingPhoneState> =
                dataStore.getDataInRange(
                        DistractedDrivingPhoneState::class.java,
                        tripTimestamp,
                        tripTimestampEnd,
                        unlimited)
        tripSummary.distractedDrivingPhoneStateList = distractedDrivingPhoneStateList
        if (distractedDrivingPhoneStateList.isEmpty()) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "Could not find DDPS data for trip with timestamp $tripTimestamp")
        }

        val gpsList: MutableList<HighFreqGps> =
                dataStore.getDataInRange(
                        HighFreqGps::class.java,
                        tripTimestamp,
                        tripTimestampEnd,
                        unlimited)
        tripSummary.gpsList = gpsList
        if (gpsList.isEmpty()) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "Could not find GPS data for trip with timestamp $tripTimestamp")
        }

        val motionList: MutableList<Motion> =
                dataStore.getDataInRange(
                        Motion::class.java,
                        tripTimestamp,
                        tripTimestampEnd,
                        unlimited)
        tripSummary.motionList = motionList
        if (motionList.isEmpty()) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "Could not find Motion data for trip with timestamp $tripTimestamp")
        }
    }
    /**
     * Queues one debug record. It starts from a base JSON built from the SDK preferences and the
     * current time, adds the trip timestamp and the subType that tells success, failure and packet
     * drop apart, and sends it together with the given data JSON. GallevoImpl.getOrCreateInstance
     * is unwrapped with !!, so a null instance throws here.
     */
    private fun sendDebugData(tripSummary: TripSummary, dataJson: JSONObject, subType: String) {
        val metaJson: JSONObject =
                DebugDataManager.createBaseJson(
                        SdkPreferences.getInstance(context),
                        TimeUtil.getTimestamp())
        metaJson.put("tripTimestamp", tripSummary.trip.timestamp)
        metaJson.put("subType", subType)
        val gallevo: GallevoImpl = GallevoImpl.getOrCreateInstance(context)!!
        gallevo.getDataManager().enqueueDebugData("PGRUploadDebugData", metaJson, dataJson)
    }

    /**
     * Builds the drop report. Each list count falls back to 0 when the list is null or empty,
     * because for trips over the duration threshold this runs before joinSensorData has assigned
     * the lists.
     */
    private fun buildDropPacketJson(tripSummary: TripSummary, dataSize: Int, dropReason: Int): JSONObject {
        val responseMetadataJson: JSONObject = JSONObject()
        responseMetadataJson.put("droppedPacketReason", dropReason)
        val gpsList: MutableList<HighFreqGps>? = tripSummary.gpsList
        responseMetadataJson.put("numGPSPoints",
                if (gpsList != null && !gpsList.isEmpty()) gpsList.size else 0)

        val motionList: MutableList<Motion>? = tripSummary.motionList
        responseMetadataJson.put("numMotionPoints",
                if (motionList != null && !motionList.isEmpty()) motionList.size else 0)

        val distractedDrivingList: MutableList<DistractedDrivingPhoneState>? =
                tripSummary.distractedDrivingPhoneStateList
        responseMetadataJson.put("numOfDdpsPoints",
                if (distractedDrivingList != null && !distractedDrivingList.isEmpty())
                    distractedDrivingList.size else 0)

        responseMetadataJson.put("dataSize", dataSize)
        responseMetadataJson.put("tripTimestamp", tripSummary.trip.timestamp)
        return responseMetadataJson
    }

    /**
     * Broadcasts one upload statistic: a TripRecord2 holding the fixed label, the outcome, whether
     * the current network is unmetered, the byte count and the duration. The record is carried
     * under the same key as the intent action.
     */
    private fun sendNetworkEvent(timeTakenToUpload: Long, bytesUploaded: Long, success: Boolean) {
        val tripRecord2: TripRecord2 =
                TripRecord2(
                        "tripSummarySensorJoin",
                        success,
                        NetworkUtils.isNetworkUnmetered(context),
                        bytesUploaded,
                        timeTakenToUpload)
        val networkEvent: Intent = Intent()
        networkEvent.action = "network_event"
        networkEvent.putExtra("network_event", tripRecord2)
        val localBroadcaster: LocalBroadcaster = LocalBroadcaster.getInstance(context)
        localBroadcaster.sendBroadcast(networkEvent)
    }

    /**
     * Entry point of the job. It returns FAILURE when the job is already cancelled, when the upper
     * bound is 0 or less, or when the loop reports cancellation. It returns SUCCESS when no
     * TripSummary config exists, when nothing is fetched, or once the loop completes, including
     * after a server failure. A missing sdkConfig, upload config or enabled type list throws
     * through the !! operators.
     */
    fun upload(): JobResult {
        val tag: String = "TripSummarySensorJoinUploader"
        val method: String = "upload"

        SdkUtils.logDebug(
                tag, method, "Starting upload for trip summary sensor join")
        if (coroutineJob.isCancelled) {
            SdkUtils.logDebug(
                    tag, method, "Coroutine job cancelled, not running $tag")
            return JobResult.FAILURE
        }

        val sdkConfig: SdkConfig? = SdkPreferences.getInstance(context).sdkConfig
        val uploadConfig: UploadConfig = sdkConfig!!.upload!!
        val typesUploadConfig: MutableList<DataTypeUploadConfig> =
                uploadConfig.enabledTypesUploadConfig!!
        val tripSummaryUploadConfig: DataTypeUploadConfig? = typesUploadConfig.firstOrNull {
            it.dataType == DataType.TripSummary
        }
        if (tripSummaryUploadConfig == null) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "No dataTypeUploadConfig corresponding to TripSummary was" +
                            " found in the config.")
            return JobResult.SUCCESS
        }

        val uploadUpToTimestamp: Long =
                UploadWindow.uploadUpToTimestamp(
                        tripSummaryUploadConfig, deviceState)
        // A bound of 0 or less means there is nothing to upload yet, but unlike the other no-data
        // cases it is reported as FAILURE.
        if (uploadUpToTimestamp <= 0) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "No trip summary sensor join data to upload," +
                            " uploadUptoTimestamp: $uploadUpToTimestamp ")
            return JobResult.FAILURE
        }

        // Starts just after whichever watermark is further along: with a sensor join watermark of
        // 1000 and a trip watermark of 1500, the fetch starts at 1501.
        val tripSummarySensorJoinUploadWatermark: Long =
                Math.max(clientSnapshot.tripSummarySensorJoinWatermark,clientSnapshot.tripWatermark) + 1L

        val tripSummarySensorJoinListToUpload: MutableList<DataPoint> =
                getTripSummarySensorJoinListToUpload(
                        sdkConfig,
                        tripSummarySensorJoinUploadWatermark,
                        uploadUpToTimestamp)
        if (tripSummarySensorJoinListToUpload.isEmpty()) {
            SdkUtils.logDebug(
                    tag,
                    method,
                    "No trip summary data found. Skipping trip summary sensor join upload.")
            return JobResult.SUCCESS
        }

        val uploadSuccess: Boolean? =
                uploadTripSummarySensorJoinDataToServer(tripSummarySensorJoinListToUpload)

        // Only a cancelled job yields null; server failures still end the run successfully.
        return when (uploadSuccess) {

            null -> JobResult.FAILURE
            else -> JobResult.SUCCESS
        }
    }


}
