/*
 * Runs one background task per instance, chosen by taskType: refreshing business hours, the
 * uploader, or, for any other value, the application validity (kill switch) check. Each returns a
 * JobResult. The coroutine Job passed to runJob is polled for cancellation at fixed points rather
 * than interrupting work in progress. The uploader first purges GPS data, other data and trip
 * records around trips that ended as geo-restricted, then runs general data point cleanup, and
 * only then uploads trip summaries, non-sensor data and sensor-join data in that order. The
 * validity check may reset the SDK and then posts a service restart.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils2 as BooleanWriter
import com.gallevo.sdk.core.SystemClockHolder as Clock2
import app.brilaro.Logger2

import com.gallevo.sdk.core.SdkUtils.isUploadDisabled
import com.gallevo.sdk.core.SdkUtils.isBluetoothTrackingEnabled
import android.content.Context

import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.JobResult as WorkStatus

import kotlinx.coroutines.Job as CoroutineJob

class SdkTaskRunner(
    val context: Context,
    val taskType: Int
) {
    /**
     * The business hours path asserts a non-null job, and the kill switch path asserts it too
     * before calling the server.
     */
    fun runJob(coroutineJob: CoroutineJob?): WorkStatus = when (taskType) {
        TASK_TYPE_REFRESH_BUSINESS_HOURS -> refreshBusinessHours(coroutineJob!!)
        TASK_TYPE_UPLOADER -> uploaderRunJob(coroutineJob)
        else -> checkApplication(context, coroutineJob)
    }

    /*
     * Refreshes the business hours.
     */
    private fun refreshBusinessHours(coroutineJob: CoroutineJob): WorkStatus {
        // Cancellation counts as a failure only at entry. A cancel noticed later or a missing
        // network still returns SUCCESS without fetching.
        if (coroutineJob.isCancelled) {
            return WorkStatus.FAILURE
        }
        SdkUtils.logDebug(TAG_BIZ_HOURS, "runJob", "refreshBusinessHoursTask is running.")
        val internalContext: Context = context
        if (!NetworkUtils.isNetworkConnected(internalContext)) {
            SdkUtils.logDebug(TAG_BIZ_HOURS, "refreshBusinessHours", "Failed to refresh business hours. No network availability.")
        } else {
            if (coroutineJob.isCancelled) {
                SdkUtils.logDebug(TAG_BIZ_HOURS, "refreshBusinessHours", "Refresh business hours job is cancelled. Skipping the network call.")
            } else {
                BooleanWriter.fetchBusinessHours(internalContext, true)
            }
        }
        return WorkStatus.SUCCESS
    }

    private fun checkApplication(context: Context, coroutineJob: CoroutineJob?): WorkStatus {
        SdkUtils.logDebug(TAG_KILL_SWITCH, "checkApplication", "killSwitchPollerTask running")
        val prefs = SdkPreferences.getInstance(context)
        val gallevoConfiguration = prefs.gallevoConfiguration
        val deviceID = SdkUtils.getAndroidId(context)
        if (coroutineJob!!.isCancelled) {
            return WorkStatus.FAILURE
        }
        val applicationTupleResult: ApplicationTupleResult = BooleanWriter.checkKillSwitch(context, gallevoConfiguration, deviceID)
        // An invalid key starts a failure timer stored in preferences, with -1 meaning none. The
        // SDK is reset only when a later check still fails more than 72000000 ms after the first:
        // failures at 0 h and 21 h reset it, while failures at 0 h and 19 h do not.
        if (applicationTupleResult.status == ApplicationStatus.INVALID_SDK_KEY) {
            val consecutiveAuthFailureTime: Long = prefs.firstAuthenticationFailureTimestamp
            if (consecutiveAuthFailureTime == -1L) {
                prefs.setFirstAuthenticationFailureTimestamp(Clock2.now())
            } else if (Clock2.now() - consecutiveAuthFailureTime > 72000000L) { // 20 hours
                SdkUtils.logDebug(TAG_KILL_SWITCH, "checkApplication", "Tearing down SDK because of consecutive unauthorized attempt.")
                GallevoImpl.reset(context)
            }
        } else if (applicationTupleResult.status == ApplicationStatus.USER_DEPROVISIONED) {
            SdkUtils.logDebug(TAG_KILL_SWITCH, "checkApplication", "Tearing down SDK because the user is deprovisioned.")
            GallevoImpl.reset(context)
        } else if (applicationTupleResult.status !== ApplicationStatus.OK) {
            SdkUtils.logDebug(
                TAG_KILL_SWITCH,
                "checkApplication",
                "${applicationTupleResult.status} error checking application validity"
            )
        } else if (!SdkUtils.isBluetoothTrackingEnabled(
                SdkUtils.fromBinary(applicationTupleResult.config)
            ) && gallevoConfiguration!!.driverAttributes.vehicleType === GallevoVehicleType.MOTORCYCLE
        ) {
            // A valid response still resets the SDK when the returned config disables Bluetooth
            // tracking and the configured vehicle is a motorcycle.
            SdkUtils.logDebug(TAG_KILL_SWITCH, "checkApplication", "Tearing down SDK because the motorcycle feature is disabled")
            GallevoImpl.reset(context)
        } else {
            SdkUtils.logDebug(TAG_KILL_SWITCH, "checkApplication", "Application is still valid.")
            // Success clears the failure timer, stores the authentication result and clears each
            // log file type's cached header.
            prefs.setFirstAuthenticationFailureTimestamp(-1L)
            ResetHelper.flushLogs()
            SdkPreferences.getInstance(context).handleAuthenticationResult(applicationTupleResult)
            for (fileType in LogFileType.values()) {
                fileType.currentFileLogHeader = null
            }
        }
        // Every path past the cancellation check, including those that reset the SDK, posts a
        // service restart.
        CallbackRunner.post(context) { GallevoImpl.getOrCreateInstance(context)?.restartService() }
        return WorkStatus.SUCCESS
    }

    private fun uploaderRunJob(coroutineJob: CoroutineJob?): WorkStatus {
        SdkUtils.logDebug(TAG_UPLOADER, "runJob", "Uploader Task is running.")
        // Unlike the other tasks, this one reports a null job as FAILURE instead of asserting it.
        if (coroutineJob == null) {
            SdkUtils.logDebug(TAG_UPLOADER, "runJob", "Uploader task job object is null")
            return WorkStatus.FAILURE
        }
        val dataStore: DataStore = DataStore.getInstance()
        val cleaner = GeoRestrictionCleaner(dataStore, coroutineJob)
        if (cleaner.job!!.isCancelled) {
            SdkUtils.logDebug("GeoRestrictionDataCleanupTask", "cleanupGeoRestrictedData",
                "Coroutine job is cancelled: cancelling geo restriction cleanup")
        } else {
            // The loops below treat neighbouring indices in this list as neighbouring trips in
            // time.
            val trips = cleaner.dataStore.getDataPointsInTimeRange(Trip::class.java, 0L, Clock2.now(), -1)
            val now = Clock2.now()
            val partialTrips = cleaner.dataStore.getDataPoints(AlvaRex::class.java, 0L, Clock2.now(), 1, SortOrder.DESC)
            // The cleanup range never reaches past the start of the latest partial trip.
            val cleanupEnd = if (partialTrips.isNotEmpty()) (partialTrips[0].timestamp - 1L).coerceAtMost(now) else now

            // Consecutive geo restricted trips form one range, bounded by the neighbouring trips.
            if (cleaner.job!!.isCancelled) {
                SdkUtils.logDebug("GeoRestrictionDataCleanupTask", "cleanupGpsData",
                    "Coroutine job is cancelled: cancelling geo restriction cleanup")
            } else {
                // For example, trips A, B, C, D with B and C geo-restricted give one range from
                // A.timestampEnd + 1 to D.timestamp - 1, deleted when D is reached. If the last
                // trip is geo-restricted the range runs to cleanupEnd, and if the first one is, it
                // starts at 0.
                var rangeStart = -1L
                var rangeEnd = -1L
                for (index in trips.indices) {
                    if (trips[index].tripEndReason.equals("GeoRestricted")) {
                        if (rangeStart == -1L) {
                            rangeStart = if (index > 0) trips[index - 1].timestampEnd + 1L else 0L
                        }
                        rangeEnd = if (index < trips.size - 1) trips[index + 1].timestamp - 1L else cleanupEnd
                    } else if (rangeStart != -1L) {
                        cleaner.deleteDataPoints(GPS::class.java, rangeStart, rangeEnd)
                        cleaner.deleteDataPoints(HighFreqGps::class.java, rangeStart, rangeEnd)
                        rangeStart = -1L
                        rangeEnd = -1L
                    }
                }
                if (rangeStart != -1L) {
                    cleaner.deleteDataPoints(GPS::class.java, rangeStart, rangeEnd)
                    cleaner.deleteDataPoints(HighFreqGps::class.java, rangeStart, rangeEnd)
                }
            }

            // Rebuilds the same ranges as the GPS pass and removes all data in each one through
            // deleteDataInRange.
            var rangeStart = -1L
            var rangeEnd = -1L
            for (index in trips.indices) {
                if (trips[index].tripEndReason.equals("GeoRestricted")) {
                    if (rangeStart == -1L) {
                        rangeStart = if (index > 0) trips[index - 1].timestampEnd + 1L else 0L
                    }
                    rangeEnd = if (index < trips.size - 1) trips[index + 1].timestamp - 1L else cleanupEnd
                } else if (rangeStart != -1L) {
                    cleaner.deleteDataInRange(rangeStart, rangeEnd)
                    rangeStart = -1L
                    rangeEnd = -1L
                }
            }
            if (rangeStart != -1L) {
                cleaner.deleteDataInRange(rangeStart, rangeEnd)
            }

            if (cleaner.job!!.isCancelled) {
                SdkUtils.logDebug("GeoRestrictionDataCleanupTask", "cleanupGeoRestrictedTrips",
                    "Coroutine job is cancelled: cancelling geo restriction cleanup")
            } else {
                // Trip records are deleted last, each over its own start and end, after the data
                // between trips has been removed.
                for (trip in trips) {
                    if (trip.tripEndReason.equals("GeoRestricted")) {
                        cleaner.deleteDataPoints(Trip::class.java, trip.timestamp, trip.timestampEnd)
                    }
                }
            }
        }
        // General cleanup runs whether or not the geo cleanup was cancelled, and before the
        // upload-disabled check.
        DataPointCleanup(context, dataStore, coroutineJob).run()
        if (SdkUtils.isUploadDisabled(context)) {
            return WorkStatus.SUCCESS
        }

        val prefs = SdkPreferences.getInstance(context)
        val gallevoConfiguration = prefs.sdkConfig
        val uploadConfig: UploadConfig? = gallevoConfiguration?.upload

        val dataTypeUploadConfig = uploadConfig?.enabledTypesUploadConfig

        // No enabled data types means nothing to upload, which counts as SUCCESS.
        if (dataTypeUploadConfig == null || dataTypeUploadConfig.isEmpty()) {
            SdkUtils.logDebug(TAG_UPLOADER, "runJob", "The dataTypeUploadConfig was found to be empty.")
            return WorkStatus.SUCCESS
        }

        val clientSnapshot: ClientSnapshot = dataStore.getClientSnapshot()
        val deviceState = DeviceState.getState(context, uploadConfig!!)
        var workStatus: WorkStatus
        workStatus = WorkStatus.SUCCESS
        // With trip reporting off, the summary step is treated as SUCCESS.
        val tripSummaryWorkStatus: WorkStatus =
            if (SdkUtils.isTripReportingEnabled(prefs.sdkConfig)) TripSummaryUploader(
                context, dataStore, clientSnapshot, deviceState, coroutineJob
            ).upload() else {
                SdkUtils.logDebug(TAG_UPLOADER, "runJob", "Trip summary sensor join is not enabled in the sdk config.")
                workStatus
            }
        // A non-SUCCESS trip summary result stops the task before any other upload.
        if (tripSummaryWorkStatus !== workStatus) {
            SdkUtils.logDebug(TAG_UPLOADER, "runJob", "Trip summary sensor join uploader work status: FAILED")
            return tripSummaryWorkStatus
        }

        // Both remaining uploaders always run. A non-SUCCESS non-sensor result takes precedence;
        // otherwise the sensor-join result is returned.
        val nonSensorDataWorkStatus: WorkStatus =
            NonSensorDataUploader(context, dataStore, clientSnapshot, deviceState, coroutineJob).runUpload()
        workStatus =
            SensorJoinUploader(context, dataStore, clientSnapshot, deviceState, coroutineJob).upload()
        if (nonSensorDataWorkStatus !== WorkStatus.SUCCESS) {
            workStatus = nonSensorDataWorkStatus
        } else if (workStatus === WorkStatus.SUCCESS) {
            workStatus = WorkStatus.SUCCESS
        }
        SdkUtils.logDebug(TAG_UPLOADER, "runJob", "Uploader Task has finished with work status: $workStatus")
        return workStatus
    }

    companion object {
        /**
         * Any taskType other than these two runs the kill switch check.
         */
        val TASK_TYPE_REFRESH_BUSINESS_HOURS = 0
        val TASK_TYPE_UPLOADER = 1
        val TAG_BIZ_HOURS = "RefreshBusinessHoursTask"
        val TAG_UPLOADER = "UploaderTask"
        val TAG_KILL_SWITCH = "KillSwitchPoller"
    }
}
