/*
 * Uploads one trip's collision data: the per-type sensor records named by its
 * CollisionUploadRequest entries, and the accident summaries built from its accident and
 * near-accident events. Each upload reads from dataStore between a start watermark and
 * cutoffTimestamp. After a success it either deletes the request or moves its watermark forward in
 * dataStore.collisionUploadRequests, so the next run resumes from there. uploadRequests walks
 * CollisionUploader.uploadTypes in order and stops at the first type that fails, while
 * uploadAccidentEvents feeds events one by one to uploadAccidentSummary, which builds, trims and
 * sends each summary. The immediate flag picks the cutoff and decides whether finished requests
 * are deleted.
 */
package com.gallevo.sdk.manager

import android.content.Context
import com.gallevo.sdk.cdetectorlib.CCollisionEvent
import com.gallevo.sdk.core.CollisionCallbackType
import com.gallevo.sdk.core.CollisionUploadRequest
import com.gallevo.sdk.core.EventType as DREventType
import com.gallevo.sdk.core.DataTypes
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.DataType
import com.gallevo.sdk.core.DeviceState
import com.gallevo.sdk.core.EventManagerUtil as EventUtils
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SqsUploader
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.UploadWindow
import com.gallevo.sdk.data.AccidentSummary
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.JobResult
import kotlinx.coroutines.Job
import upload.AccidentSummaryUploadTask
import util.toEventList
import java.util.Collections

internal class TripUploadTask(
    private val context: Context,
    private val dataStore: DataStore,
    private val trip: Trip,
    private val requests: List<CollisionUploadRequest>,
    private val coroutineJob: Job,
    private val snapshot: ClientSnapshot? = null,
    private val immediate: Boolean = false,
) {
    /**
     * Data is read up to this time: the current clock for an immediate upload, otherwise the
     * moment the trip's end was decided.
     */
    private val cutoffTimestamp: Long =
        if (immediate) SystemClockHolder.now() else trip.tripEndDecisionTimestamp

    fun uploadRequests(uploader: SqsUploader): JobResult {
        // Without a snapshot there is no stored watermark to start from, so the task fails before
        // any type is tried.
        val snapshot = snapshot ?: return JobResult.FAILURE
        for (dataType in CollisionUploader.uploadTypes) {
            // Cancellation is checked before each type and each attempt, and it yields FAILURE
            // with the remaining requests left in place.
            if (coroutineJob.isCancelled) return JobResult.FAILURE

            // Only the first request of each type is used; a duplicate of the same type is left
            // untouched.
            val request = requests.find { it.dataType == dataType }

            if (request != null) {
                // Accident summaries are sent here only in a final upload. An immediate upload
                // skips them, and in both cases the loop goes on to the next type.
                if (dataType == DataType.AccidentSummary) {
                    if (!immediate) {
                        uploadAccidentEvents(request)
                    }
                    continue
                } else {
                    val type = request.dataType
                    val lastUploadTimestamp = snapshot.getUploadWatermark(type)
                    val tripTimestamp = request.tripTimestamp
                    // The start is the latest of the snapshot's watermark, the trip start and the
                    // request's own watermark. For example, 1000, 1500 and 1200 give 1500, and
                    // with a cutoff of 1800 the points from 1500 to 1800 are read. A start at or
                    // past the cutoff reads nothing and leaves the request as it is.
                    val startTimestamp = maxOf(
                        lastUploadTimestamp,
                        tripTimestamp,
                        request.uploadWatermark,
                    )
                    if (startTimestamp < cutoffTimestamp) {
                        val dataPoints = dataStore.getDataPoints(
                            DataTypes.toClass(type),
                            startTimestamp,
                            cutoffTimestamp,
                            -1,
                        )
                        val logTag = "CollisionUploader\$TripRequestUploader"
                        val functionTag = "uploadRequest"
                        // Outcome of uploading the data points of this request
                        val state = run upload@{
                            if (!dataPoints.isEmpty()) {
                                // Three attempts at most. Each returns the timestamp that was
                                // uploaded up to, or -1L.
                                for (attempt in 0..2) {
                                    if (coroutineJob.isCancelled) {
                                        return@upload JobResult.FAILURE
                                    }
                                    val uploadTimestamp = uploader.uploadDataPoints(
                                        dataPoints,
                                        coroutineJob,
                                    )
                                    // -1L marks a failed attempt
                                    if (uploadTimestamp != -1L) {
                                        SdkUtils.logDebug(
                                            logTag,
                                            functionTag,
                                            "Uploaded collision data for: $request, till: $uploadTimestamp",
                                        )
                                        if (!immediate) {
                                            // Reaching the timestamp of the last point read means
                                            // the request is finished and can be deleted;
                                            // otherwise its watermark moves to the uploaded
                                            // timestamp so the rest goes later.
                                            if (uploadTimestamp == dataPoints.last().timestamp) {
                                                SdkUtils.logDebug(
                                                    logTag,
                                                    functionTag,
                                                    "Deleting request: $request",
                                                )
                                                dataStore.collisionUploadRequests.deleteRequest(
                                                    type,
                                                    tripTimestamp,
                                                )
                                            } else {
                                                dataStore.collisionUploadRequests.updateRequest(
                                                    type,
                                                    tripTimestamp,
                                                    uploadTimestamp,
                                                )
                                            }
                                        } else {
                                            // An immediate upload never deletes here; it only
                                            // advances the watermark, so the request stays in
                                            // dataStore.
                                            dataStore.collisionUploadRequests.updateRequest(
                                                type,
                                                tripTimestamp,
                                                uploadTimestamp,
                                            )
                                        }
                                        return@upload JobResult.SUCCESS
                                    }
                                }
                                SdkUtils.logDebug(
                                    logTag,
                                    functionTag,
                                    "Collision upload attempts exhausted, skipping upload.",
                                )
                                // RETRY comes after three failed attempts, and the request keeps
                                // its old watermark.
                                return@upload JobResult.RETRY
                            }

                            // When the range holds no data points, the request is dropped as done,
                            // except in an immediate upload, which keeps it for the final pass.
                            if (!immediate) {
                                dataStore.collisionUploadRequests.deleteRequest(type, tripTimestamp)
                            }
                            JobResult.SUCCESS
                        }
                        // The first type that does not succeed ends the task with that result, and
                        // the later types in uploadTypes are not tried.
                        if (!state.isSuccess) {
                            return state
                        }
                    }
                }
            }
        }

        return JobResult.SUCCESS
    }

    fun uploadAccidentEvents(request: CollisionUploadRequest) {
        // Both kinds are read from the request's watermark up to cutoffTimestamp. Accident events
        // count only when marked prod, and near-accident events only when their collision callback
        // type is final.
        val accidentEvents =
            dataStore.getEventPoints(
                request.uploadWatermark,
                cutoffTimestamp,
                DREventType.Accident,
            ).filter { it.prod }
        val nearAccidentEvents =
            dataStore.getEventPoints(
                request.uploadWatermark,
                cutoffTimestamp,
                DREventType.NearAccident,
            ).filter { event ->
                CollisionCallbackType.getCallback(
                    CCollisionEvent(EventUtils.toCEvent(event)),
                ).isFinal()
            }
        var accidentEventUploadSuccess = true
        // Near-accident and accident events go in timestamp order, and the watermark is set to
        // each event's timestamp once its upload succeeds.
        for (accidentEvent in (nearAccidentEvents + accidentEvents).sortedBy { it.timestamp }) {
            // A failure stops the loop, so the request keeps the timestamp of the last event sent,
            // and the later events are tried on a later run.
            accidentEventUploadSuccess = uploadAccidentSummary(accidentEvent)
            if (!accidentEventUploadSuccess) {
                break
            }
            dataStore.collisionUploadRequests.updateRequest(
                DataType.AccidentSummary,
                request.tripTimestamp,
                accidentEvent.timestamp,
            )
        }
        // The request is deleted once every event went up, which includes the case where there
        // were no events.
        if (accidentEventUploadSuccess) {
            dataStore.collisionUploadRequests.deleteRequest(DataType.AccidentSummary, request.tripTimestamp)
        }
    }

    fun uploadAccidentSummary(event: Event): Boolean {
        // A new uploader is created on each call; if that fails, no summary is built and the final
        // elvis returns false.
        val sqsUploader = SqsUploader.create(context)
        val accidentSummaryTask = if (sqsUploader == null) {
            SdkUtils.logDebug(
                "AccidentSummaryUploadTask\$Companion",
                "create",
                "Cannot create uploader",
            )
            null
        } else {
            AccidentSummaryUploadTask(context, dataStore, trip, sqsUploader)
        }
        return accidentSummaryTask?.let { task ->
            if (SdkUtils.isUploadDisabled(task.context)) {
                SdkUtils.logDebug(
                    "AccidentSummaryUploadTask",
                    "run",
                    "Skipping accident summary upload since all upload is disabled in Manifest",
                )
                return@let true
            }
            if (event.eventType != DREventType.Accident && !EventUtils.isNearAccident(event)) {
                return@let true
            }
            // A missing SDK config returns false from the whole method, so the event is tried
            // again later.
            val sdkConfig = SdkPreferences.getInstance(task.context).sdkConfig ?: return false
            val uploadConfig = sdkConfig.upload
            val typeConfig = uploadConfig?.enabledTypesUploadConfig?.find {
                it.dataType == DataType.AccidentSummary
            }
            if (typeConfig == null) {
                SdkUtils.logDebug(
                    "AccidentSummaryUploadTask",
                    "run",
                    "Skipping accident summary upload since it's disabled in config",
                )
                return@let true
            }
            val uploadCutoff = UploadWindow.getCutoffTimestamp(
                typeConfig,
                DeviceState.getState(task.context, uploadConfig),
            )
            // -1L from UploadWindow makes the event wait for a later run. A trip that started
            // after the cutoff is counted as done without an upload.
            if (uploadCutoff == -1L) {
                return false
            }
            if (task.trip.timestamp > uploadCutoff) {
                return true
            }

            // A summary that cannot be built returns false, so the event is retried later.
            var accidentSummary: AccidentSummary? = AccidentSummary.createAccidentSummary(
                event,
                task.dataStore,
                task.trip,
                immediate,
                task.mode,
            ) ?: return false

            val accidentSummaries = listOf(accidentSummary)
            // Trimming goes step by step until isUnderSizeLimit passes. First the trip trail is
            // cleared, then only events from AccidentSummary.TWENTY_MINS_MILLIS before the
            // summary's timestamp are kept, then all events, the GPS list, and last the raw
            // accelerometer and accident motion lists are dropped. The list holds the same object,
            // so each check sees the changes made before it.
            if (!task.isUnderSizeLimit(accidentSummaries)) {
                accidentSummary!!.tripTrail.clear()
                if (!task.isUnderSizeLimit(accidentSummaries)) {
                    val cutoff = accidentSummary!!.timestamp - AccidentSummary.TWENTY_MINS_MILLIS
                    accidentSummary!!.events = accidentSummary!!.events.filter { event -> event.timestamp >= cutoff }.toEventList()
                    if (!task.isUnderSizeLimit(accidentSummaries)) {
                        accidentSummary!!.events = Collections.emptyList()
                        if (!task.isUnderSizeLimit(accidentSummaries)) {
                            accidentSummary!!.collisionSensorData.gpsList = Collections.emptyList()
                            if (!task.isUnderSizeLimit(accidentSummaries)) {
                                accidentSummary!!.collisionSensorData.rawAccelerometerList = Collections.emptyList()
                                accidentSummary!!.collisionSensorData.accidentMotionList = Collections.emptyList()
                                if (!task.isUnderSizeLimit(accidentSummaries)) {
                                    accidentSummary = null
                                }
                            }
                        }
                    }
                }
            }

            // A summary that is still too large after every trimming step counts as done instead
            // of being retried.
            if (accidentSummary == null) {
                SdkUtils.logDebug(
                    "AccidentSummaryUploadTask",
                    "run",
                    "Accident summary too big even after trimming data, skipping upload",
                )
                return@let true
            }

            val logPrefix = if (immediate) {
                "immediate"
            } else {
                "final"
            }

            val summariesToUpload = listOf(accidentSummary)
            // Three attempts at most; here any returned timestamp above 0L counts as success, and
            // three failures return false.
            for (retryCount in 0..2) {
                if (task.uploader.uploadDataPoints(summariesToUpload, coroutineJob) > 0L) {
                    SdkUtils.logDebug(
                        "AccidentSummaryUploadTask",
                        "run",
                        "Successfully uploaded $logPrefix accident summary for event: $event in trip: ${task.trip.timestamp}",
                    )
                    return@let true
                }
            }
            SdkUtils.logDebug(
                "AccidentSummaryUploadTask",
                "run",
                "Failed to upload $logPrefix accident summary for event: $event in trip: ${task.trip.timestamp}",
            )
            return@let false
        } ?: false
    }
}
