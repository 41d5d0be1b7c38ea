/*
 * Uploads GPS, motion and distracted phone state samples through an SqsUploader, moving a per-type
 * upload watermark forward in the client snapshot. For each type, upload() caps the upload at the
 * earliest of three limits: the type's upload window, the first trip not yet analyzed, and an
 * on-going partial trip. It then fetches the points after the watermark up to that cap and tries
 * the upload up to three times, broadcasting a network_event after every attempt. Each watermark
 * change is saved and flushed at once, so a later run resumes where this one stopped. Finally,
 * trips ending before the lowest watermark of all three types are marked as having their sensor
 * data uploaded.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.LocalBroadcastManager as LocalBroadcaster
import android.content.Context
import com.gallevo.sdk.core.NetworkUtils.isNetworkUnmetered
import android.content.Intent
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.JobResult
import kotlinx.coroutines.Job
import trip.TripState as TripStatus

/**
 * Uploads sensor data which is not uploaded yet through SQS.
 * For example, GPS, Motion and Distracted phone usage samples.
 */
internal class SensorDataUploader(
    context: Context,
    dataStore: DataStore,
    snapshot: ClientSnapshot,
    deviceState: DeviceState,
    coroutineJob: Job
) : BaseTask(context, dataStore, snapshot, deviceState, coroutineJob) {
    companion object {
        /**
         * Types are handled in this order, and the final trip marking takes the minimum watermark
         * over exactly these types.
         */
        val sensorDataTypes = listOf(
            DataType.GPS,
            DataType.Motion,
            DataType.DistractedDrivingPhoneState
        )
    }

    /**
     * This is null when createFromContext cannot build an uploader. In that case nothing is
     * uploaded, but the trip marking at the end of upload() still runs.
     */
    private val sqsUploader: SqsUploader?

    init {
        this.context = context
        this.dataStore = dataStore
        this.snapshot = snapshot
        this.sqsUploader = SqsUploader.createFromContext(context)
    }

    /**
     * Sets the max saved timestamp and the watermark together, then persists and flushes the
     * snapshot immediately, so a crash after an upload does not cause the same range to be sent
     * again.
     */
    private fun updateAndSaveSnapshot(dataType: DataType, uploadWatermark: Long, maxSavedTimestamp: Long) {
        snapshot.setMaxSavedTimestamp(dataType, maxSavedTimestamp)
        snapshot.setUploadWatermark(dataType, uploadWatermark)
        snapshot.timestamp = SystemClockHolder.now()
        dataStore.saveSnapshot(snapshot)
        dataStore.flush(true)
        SdkUtils.logDebug(
            "SensorDataUploader",
            "updateAndSaveSnapshot",
            "Updated $dataType watermark: $uploadWatermark"
        )
    }

    /**
     * Reports one upload attempt to local listeners as a TripRecord2 under the action and extra
     * key "network_event". The record carries the module name, the success flag, whether the
     * network is unmetered, the byte count and the latency.
     */
    private fun broadcastUploadResult(timeMs: Long, totalLengthBytes: Long, success: Boolean) {
        val tripRecord = TripRecord2(
            "sensorUploadSqs",
            success,
            isNetworkUnmetered(context),
            totalLengthBytes,
            timeMs
        )
        val i = Intent().apply {
            action = "network_event"
        }
        i.putExtra("network_event", tripRecord)
        LocalBroadcaster.getInstance(context).sendBroadcast(i)
    }

    fun upload(): JobResult {
        SdkUtils.logDebug("SensorDataUploader", "upload", "Starting sensor data upload")

        // Cancellation is checked only here. The loops below pass coroutineJob to the uploader but
        // do not check it themselves.
        if (coroutineJob.isCancelled) {
            SdkUtils.logDebug(
                "SensorDataUploader",
                "upload",
                "Coroutine job cancelled, not running SensorDataUploader"
            )
            return JobResult.FAILURE
        }

        val pref = SdkPreferences.getInstance(context)
        val sdkConfig = pref.sdkConfig
        // The !! operators throw NullPointerException if the stored config lacks an sdk config, an
        // upload section or the enabled types list.
        val uploadConfig = sdkConfig!!.upload!!
        val isTripReportingEnabled = SdkUtils.isTripReportingEnabled(sdkConfig)
        val enabledTypesUploadConfig = uploadConfig.enabledTypesUploadConfig!!
        val tripDataFetcher = TripDataFetcher(dataStore, sdkConfig)

        if (sqsUploader != null) {
            // If partial-trip (AlvaRex) records exist, the timestamp of the first one returned
            // caps the upload. Long.MAX_VALUE means there is no such cap.
            val firstNoOnGoingTripTimestamp =
                if (pref.hasAlvaRex()) {
                    // There is an on-going trip, so we should not upload anymore data after partial trip timestamp
                    val currentPartialTrips =
                        dataStore.query(
                            AlvaRex::class.java,
                            0,
                            SystemClockHolder.now(),
                            -1 /* maxResult */
                        )
                    if (currentPartialTrips.isNotEmpty()) {
                        currentPartialTrips.first().timestamp
                    } else {
                        Long.MAX_VALUE
                    }
                } else {
                    Long.MAX_VALUE
                }

            // Any upload takes place only up to the first trip which is not analyzed yet.
            val analyzedTrips = mutableListOf<Trip>()
            // Trips are scanned in the order returned, at most 10000 of them, stopping at the
            // first one that is not ANALYZED. For example, states ANALYZED, ANALYZED, RECORDING,
            // ANALYZED collect two trips and take the third trip's timestamp as the cap; the
            // fourth trip is ignored.
            val trips =
                dataStore.query(Trip::class.java, 0, SystemClockHolder.now(), 10000 /* maxResult */)
            var firstNotAnalyzedTripTimestamp = Long.MAX_VALUE
            for (trip in trips) {
                if (trip.state == TripStatus.ANALYZED) {
                    analyzedTrips.add(trip)
                } else {
                    firstNotAnalyzedTripTimestamp = trip.timestamp
                    break
                }
            }

            sensorDataTypesIteration@ for (dataType in sensorDataTypes) {
                val dataTypeConfig = enabledTypesUploadConfig.find { it.dataType == dataType }
                if (dataTypeConfig == null) {
                    SdkUtils.logDebug(
                        "SensorDataUploader",
                        "uploadSensorDataThroughSQS",
                        "No dataTypeUploadConfig corresponding to $dataType was found in the config. Skipping SQS upload."
                    )
                    continue@sensorDataTypesIteration
                }

                // A window value of zero or less means this type has nothing due this round, and
                // its watermark is left untouched.
                val uploadUptoTimestamp =
                    UploadWindow.uploadUptoTimestamp(dataTypeConfig, deviceState)

                // There's no data to upload in this upload round
                if (uploadUptoTimestamp <= 0) {
                    SdkUtils.logDebug(
                        "SensorDataUploader",
                        "uploadSensorDataThroughSQS",
                        "No $dataType data to upload, uploadUptoTimestamp: $uploadUptoTimestamp "
                    )
                    continue@sensorDataTypesIteration
                }

                // Data is uploaded only before the first not analyzed trip and, if there
                // is an ongoing trip, only before the partial trip timestamp.
                val boundedUploadUptoTimestamp =
                    minOf(firstNotAnalyzedTripTimestamp - 1, firstNoOnGoingTripTimestamp - 1, uploadUptoTimestamp)

                // The fetch range runs from just after the watermark up to the cap. For example,
                // with watermark 1000, a first non-analyzed trip at 5000, no partial trip and a
                // window of 8000, the points fetched are 1001 to 4999.
                val uploadWatermark = snapshot.getUploadWatermark(dataType)

                val dataPoints: List<DataPoint>
                // With trip reporting on, the spans of analyzed trips already marked as uploaded
                // are skipped. With it off, every point in the range is fetched, whatever trip it
                // belongs to.
                if (isTripReportingEnabled) {
                    dataPoints = getDataExcludingUploadedPoints(
                        analyzedTrips, tripDataFetcher, dataType,
                        uploadWatermark, boundedUploadUptoTimestamp
                    )
                    if (dataPoints.isEmpty()) {
                        SdkUtils.logDebug(
                            "SensorDataUploader",
                            "getDataExcludingUploadedPoints",
                            "No $dataType data found. Skipping SQS upload."
                        )
                        // With no points found, the watermark still moves to the cap so the empty
                        // span is not queried again, and the max saved timestamp stays as it was.
                        updateAndSaveSnapshot(dataType, boundedUploadUptoTimestamp, snapshot.getMaxSavedTimestamp(dataType))
                        continue@sensorDataTypesIteration
                    }
                } else {
                    /*
                     * Get all data (irrespective of whether an associated trip is available or not)
                     */
                    dataPoints = tripDataFetcher.fetchDataPoints(
                        dataType,
                        uploadWatermark + 1 /* startTimestamp */,
                        boundedUploadUptoTimestamp,
                        10000 /* maxPoints */
                    )

                    if (dataPoints.isEmpty()) {
                        SdkUtils.logDebug(
                            "SensorDataUploader",
                            "getDataIncludingAllTrips",
                            "No $dataType data found. Skipping SQS upload."
                        )
                        updateAndSaveSnapshot(dataType, boundedUploadUptoTimestamp, snapshot.getMaxSavedTimestamp(dataType))
                        continue@sensorDataTypesIteration
                    }
                }

                // A failed upload is attempted again, up to minUploadRetries times
                val minUploadRetries = 3
                var retries = 0

                // The loop ends at the first success. Each failure adds to the retry count and
                // broadcasts a failed attempt with zero bytes.
                while (retries < minUploadRetries) {
                    val startLatency = SystemClockHolder.now()
                    // bytesUploaded is a running counter, so the difference before and after the
                    // call gives the bytes of this attempt alone.
                    val startBytesEgress = sqsUploader.bytesUploaded
                    val resultTimestamp =
                        sqsUploader.uploadDataPoints(dataPoints, coroutineJob)
                    val latency: Long = SystemClockHolder.now() - startLatency
                    val totalLengthBytes: Long = sqsUploader.bytesUploaded - startBytesEgress

                    // A non-positive result means the upload failed. A positive result is the
                    // timestamp the upload actually reached, which may fall before the last point.
                    if (resultTimestamp <= 0) {
                        retries++
                        SdkUtils.logDebug(
                            "SensorDataUploader",
                            "uploadDataThroughSQS",
                            "SQS upload of $dataType data has failed. Attempt $retries"
                        )
                        broadcastUploadResult(latency, 0, false)
                        continue
                    }

                    // broadcast before updating the watermark
                    broadcastUploadResult(latency, totalLengthBytes, true)
                    SdkUtils.logDebug(
                        "SensorDataUploader",
                        "uploadDataThroughSQS",
                        "Uploader Task: length=$totalLengthBytes, dataType=$dataType, module=sensorUploadSqs"
                    )

                    // The upload watermark is set to the timestamp up to which the data has actually
                    // been uploaded, so that the rest is attempted again in a later upload.
                    updateAndSaveSnapshot(dataType, resultTimestamp, dataPoints.last().timestamp)
                    break
                }

                // After three failures the watermark is not changed, so the same range is tried
                // again on the next run.
                if (retries >= minUploadRetries) {
                    SdkUtils.logDebug(
                        "SensorDataUploader",
                        "uploadDataThroughSQS",
                        "Failed to upload $dataType data to SQS after $minUploadRetries attempts"
                    )
                }
            }
        } else {
            SdkUtils.logDebug(
                "SensorDataUploader",
                "uploadSensorDataThroughSQS",
                "Failed to create an SQS uploader object."
            )
        }

        // A trip counts as fully uploaded only once every sensor type's watermark has passed it,
        // so the smallest of the watermarks is used.
        val minUploadWatermark =
            sensorDataTypes
                .map { snapshot.getUploadWatermark(it) }
                .minOfOrNull { it }
                ?: Long.MAX_VALUE

        val trips =
            dataStore.query(
                Trip::class.java,
                0 /* timeStart */,
                SystemClockHolder.now() /* timeEnd */,
                -1 /* maxResult */
            )

        // For example, with a minimum watermark of 5000, a trip ending at 4800 is marked and
        // saved, while a trip ending at exactly 5000 is not, because the comparison is strict.
        for (trip in trips) {
            if (trip.isSensorDataUploaded) continue
            if (trip.timestampEnd < minUploadWatermark) {
                trip.isSensorDataUploaded = true
                dataStore.saveTrip(trip)
            }
        }
        return JobResult.SUCCESS
    }

    // Collects data after the upload watermark, skipping the spans of trips whose sensor data is already uploaded
    private fun getDataExcludingUploadedPoints(
        analyzedTrips: List<Trip>,
        tripDataFetcher: TripDataFetcher,
        dataType: DataType,
        uploadWatermark: Long,
        uploadUptoTimestamp: Long
    ): List<DataPoint> {
        // Worked example: watermark 999, cap 9000, an uploaded trip spanning 2000 to 3000 and a
        // pending trip spanning 4000 to 5000. The fetches cover 1000 to 1999, then 3001 to 5000,
        // then the tail 5001 to 9000.
        val dataPoints = mutableListOf<DataPoint>()
        var startTimestamp = uploadWatermark + 1
        for (trip in analyzedTrips) {
            // Trips are expected in time order, so the first trip starting after the cap ends the
            // scan.
            if (trip.timestamp > uploadUptoTimestamp) {
                break
            }
            var endTimestamp = minOf(trip.timestampEnd, uploadUptoTimestamp)
            // A trip ending before the cursor is skipped without moving the cursor.
            if (endTimestamp < startTimestamp) {
                continue
            }
            if (trip.isSensorDataUploaded) {
                // For an uploaded trip, fetching stops just before the trip starts, and the move
                // past its end below skips its span entirely.
                endTimestamp = trip.timestamp - 1
            }
            if (startTimestamp <= endTimestamp) {
                dataPoints.addAll(
                    tripDataFetcher.fetchDataPoints(dataType, startTimestamp, endTimestamp, 10000 /* maxPoints */)
                )
            }
            // Once 10000 points have been gathered, the function returns without fetching the
            // tail. The list can hold more than 10000 points, because each fetch may add up to
            // 10000.
            if (dataPoints.size >= 10000) {
                return dataPoints
            }
            // The cursor moves past the trip's end whether or not that trip was already uploaded.
            startTimestamp = trip.timestampEnd + 1
        }
        // Fetches the span from the last trip's end up to the cap. When there are no analyzed
        // trips, this single fetch covers the whole range.
        dataPoints.addAll(
            tripDataFetcher.fetchDataPoints(dataType, startTimestamp, uploadUptoTimestamp, 10000 /* maxPoints */)
        )
        return dataPoints
    }
}
