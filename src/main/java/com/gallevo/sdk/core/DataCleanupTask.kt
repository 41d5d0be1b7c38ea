/*
 * Runs one of several jobs, chosen by the mode number passed to the primary constructor. Each job
 * keeps its inputs in the untyped primary and secondary fields, so each method casts them back to
 * the types its mode's constructor stored. Mode 3 tracks spans of samples above a threshold, mode
 * 2 trims log folders, mode 0 deletes data in a time range, and mode 5 prunes the local datastore
 * by upload watermarks, retention and trip gaps before running a nested mode 2 task. runJob sends
 * mode 2 to log trimming and any other mode to the datastore pruning, which expects mode 5 state.
 * Cancellation of the passed coroutine job is checked between steps and turns the result into
 * FAILURE.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils2 as BooleanWriter
import com.gallevo.sdk.core.NetworkUtils as LogFormatter
import android.content.Context
import android.content.Intent
import android.util.Log
import callback.CompletionCallback
import config.DatastoreConfigBuilder
import kotlinx.coroutines.Job as CoroutineJob
import app.diagnostics.DiagnosticsManager
import trip.TripState
import com.gallevo.sdk.data.AccidentSummary
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.Driver
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.data.SdkHealth
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.TripSummary
import com.gallevo.sdk.data.TripTimestampPoint
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.JobResult
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

// Runs one of several cleanup or tracking roles, selected by [mode].
class DataCleanupTask(@JvmField val mode: Int) {

  // Mode-dependent state
  @JvmField
  var primary: Any? = null

  /**
   * In mode 3 primary is the open span and secondary the last closed one. In mode 5 primary is the
   * cutoff calculator and secondary the log task. In mode 2 primary is the driver id and secondary
   * the context. In mode 0 primary is the datastore and secondary the coroutine job.
   */
  @JvmField
  var secondary: Any? = null

  // Span tracking
  constructor() : this(3)

  // Local database cleanup followed by log cleanup for the current driver
  constructor(context: Context, dataStore: DataStore) : this(5) {
    primary = RetentionCutoffCalculator(context, dataStore)
    // The nested mode 2 task trims logs for the driver id read from preferences when this task is
    // built; runCleanup runs it last and merges its result.
    secondary = DataCleanupTask(context, SdkPreferences.getInstance(context).driverId)
  }

  // Log cleanup for the given driver
  constructor(context: Context, driverID: String?) : this(2) {
    secondary = context
    primary = driverID
  }

  constructor(intent: Intent, sdkLogRecordRequests: ArrayList<*>) : this(6) {
    primary = intent
    secondary = sdkLogRecordRequests
  }

  // Geo restriction data cleanup
  constructor(datastore: DataStore, coroutineJob: CoroutineJob?) : this(0) {
    primary = datastore
    secondary = coroutineJob
  }

  // Returns the current or previous span if it lasted longer than 3 seconds.
  fun findSustainedSpan(): TimeSpan? {
    // The open span is checked before the closed one, and the length must exceed 3000 ms: a span
    // from 1000 to 4500 (3500 ms) is returned, one from 1000 to 4000 is not.
    val current = primary as TimeSpan?
    if (current != null && current.end - current.start > 3000L) {
      return current
    }
    val previous = secondary as TimeSpan?
    if (previous != null && previous.end - previous.start > 3000L) {
      return previous
    }
    return null
  }

  // Extends the current span while the value stays above 0.2; a new span that starts within
  // 15 seconds of the previous one continues it.
  fun addSample(timestamp: Long, value: Double) {
    // Samples at or below 0.2 move the open span into secondary. A sample above 0.2 with no open
    // span either starts one or reopens the closed one. Example: high samples at 0 and 1000, a low
    // one at 2000, then a high one at 10000; the gap 10000 − 1000 = 9000 ≤ 15000 reopens the span,
    // now 0 to 10000. A high sample at 20000 instead would see a gap of 19000 and start a new span
    // at 20000, dropping the old one.
    if (value > 0.2) {
      val current = primary as TimeSpan?
      if (current == null && (secondary as TimeSpan?) == null) {
        val span = TimeSpan()
        primary = span
        span.start = timestamp
      } else if (current == null) {
        val previous = secondary as TimeSpan
        if (timestamp - previous.end <= 15000L) {
          primary = previous
        } else {
          val span = TimeSpan()
          primary = span
          span.start = timestamp
        }
        // The closed span is cleared in both branches, so once a span is open no closed one is
        // kept beside it.
        secondary = null
      }
      (primary as TimeSpan).end = timestamp
    } else {
      val current = primary as TimeSpan?
      if (current != null) {
        secondary = current
        primary = null
      }
    }
  }

  fun runJob(
    coroutineJob: CoroutineJob
  ): JobResult {
    // Mode 2 trims logs; every other mode goes to runCleanup, which casts primary to the cutoff
    // calculator and secondary to a task.
    return when (mode) {
      2 -> {
        // cleanup logs passed driverId
        var result: JobResult = trimLogFiles(primary as String?, coroutineJob)
        // A cancel after the driver's trim fails the whole job without touching the driver-less
        // folder.
        if (coroutineJob.isCancelled) {
          result = JobResult.FAILURE
        } else {
          // cleanup logs for no driver
          val directory = SdkUtils.getSdkSubdirectory(secondary as Context?, null) // no driver
          // The driver-less folder is trimmed only if its directory exists; a missing one counts
          // as SUCCESS before the two results are merged.
          result = BooleanWriter.mergeResults(
              result, if (directory.exists()) trimLogFiles(null, coroutineJob) else JobResult.SUCCESS)
        }
        result
      }
      else -> runCleanup(coroutineJob)
    }
  }

  private fun runCleanup(
    coroutineJob: CoroutineJob
  ): JobResult {
    SdkUtils.logDebug("CleanUpTask", "runJob", "cleanUpTask running")
    // The calculator stored by the mode 5 constructor supplies both the context and the datastore.
    val calculator = primary as RetentionCutoffCalculator
    val context = calculator.context
    val sdkConfig = SdkPreferences.getInstance(context).sdkConfig
    // Falls back to a config from a default builder when the SDK config has none; sdkConfig itself
    // must be non-null or this throws.
    val datastoreConfig = sdkConfig!!.datastoreConfig ?: DatastoreConfig(DatastoreConfigBuilder(11))
    var jobResult: JobResult = JobResult.SUCCESS
    val now = SystemClockHolder.now()
    val dataStore = calculator.dataStore
    val clientSnapshot = dataStore.clientSnapshot
    // Get all trip timestamps for new/old trips
    val tripTimestamps = dataStore.getDataPoints(TripTimestampPoint::class.java, 0, now, -1)

    val callbackDataStore = dataStore.callbackQueue
    val callbackInfo = callbackDataStore?.loadCallbacks()

    // Pending callbacks hold back deletion: the bound is one before the earliest callback
    // timestamp, so callbacks at 5000 and 8000 give 4999.
    val maxOldTipPointTimestamp = if (callbackInfo.isNullOrEmpty()) {
      Long.MAX_VALUE // Never delete
    } else {
      // Earliest pending callback timestamp
      callbackInfo.sortedBy { it.timestamp }.first().timestamp - 1
    }

    // Keeps only trips whose isValid is true, in the order getDataPoints returned them.
    val allTrips = dataStore.getDataPoints(Trip::class.java, 0, now, -1)
    val sortedTripsWithoutInvalidPoints = ArrayList<Trip>(allTrips.size)
    for (trip in allTrips) {
      if (trip.isValid) {
        sortedTripsWithoutInvalidPoints.add(trip)
      }
    }

    // check last processed trip timestamps
    var maxOldTripPointTimestamp = Long.MAX_VALUE
    // Walks back from the last trip to the latest ANALYZED one and sets the bound just before the
    // trip after it. Example: trips at 100 (ANALYZED), 200 and 300 give 199. If the last trip is
    // ANALYZED the bound stays Long.MAX_VALUE; if none is, it becomes the first trip's timestamp −
    // 1; with no valid trips it stays Long.MAX_VALUE.
    for (i in sortedTripsWithoutInvalidPoints.indices.reversed()) {
      if (sortedTripsWithoutInvalidPoints[i].state == TripState.ANALYZED) {
        if (i != sortedTripsWithoutInvalidPoints.size - 1) {
          maxOldTripPointTimestamp = sortedTripsWithoutInvalidPoints[i + 1].timestamp - 1
        }
        break
      }
      if (i == 0) {
        maxOldTripPointTimestamp = sortedTripsWithoutInvalidPoints[0].timestamp - 1
      }
    }
    var maxOldAlvaRexTimestamp = maxOldTripPointTimestamp
    // Only when neither trips nor callbacks set a bound does the last AlvaRex point define it,
    // else the session start, else now. Otherwise the smaller of the two wins, so 199 and 4999
    // give 199. This shared bound caps the watermark deletions below.
    if (maxOldAlvaRexTimestamp == Long.MAX_VALUE && maxOldTipPointTimestamp == Long.MAX_VALUE) {
      val partialTrips = dataStore.getDataPoints(AlvaRex::class.java, 0, now, -1)
      if (partialTrips.isNotEmpty()) {
        if (partialTrips.size > 1) {
          SdkUtils.logDebug("LocalDatabaseCleanupTask", "getCutOffTimestampBasedOnRetentionCriteria",
              partialTrips.size.toString() + " partial trips found. Expected only one")
        }
        // Uses the last point in the returned list, minus one.
        maxOldAlvaRexTimestamp = partialTrips.last().timestamp - 1
      } else {
        maxOldAlvaRexTimestamp = GallevoImpl.getInstance2()?.getSessionStartTime()?.minus(1) ?: now
      }
    } else {
      maxOldAlvaRexTimestamp = min(maxOldAlvaRexTimestamp, maxOldTipPointTimestamp)
    }

    // Cutoff for trip summary points that have been uploaded
    val tsMaxUploadedTimestamp = clientSnapshot.getUploadWatermark(
        DataTypes.toDataType(TripSummary::class.java))
    // Once the watermark is set, the bound is one before the later of the end and end-decision
    // timestamps of the latest trip at or before it. Example: end 5000 and decision 5200 give
    // 5199. With no such trip the watermark itself is used.
    val maxOldTsTimestamp: Long = if (tsMaxUploadedTimestamp == 0L) {
      // Don't delete trip summaries if they haven't been uploaded yet
      0
    } else {
      val trips = dataStore.getSortedDataPoints(
          Trip::class.java, 0, tsMaxUploadedTimestamp, 1, SortOrder.DESC)
      if (trips.isNotEmpty()) {
        max(trips[0].timestampEnd, trips[0].tripEndDecisionTimestamp) - 1
      } else {
        tsMaxUploadedTimestamp
      }
    }
    // Pending accident summary upload request
    val collisionUploadRequestDataStore = dataStore.collisionUploadRequests
    val allRequests = collisionUploadRequestDataStore.getAllRequests(null)
    val pendingUploadRequest = allRequests.firstOrNull { it.dataType == DataType.AccidentSummary }
    // Without a pending accident-summary request, accident data is bounded only by now. With one,
    // it is bounded by the earlier of its watermark minus twenty minutes and one before its trip
    // timestamp.
    val maxOldAccidentSummarySensorDataPoints = when (pendingUploadRequest) {
      null -> now
      else -> min(
          pendingUploadRequest.uploadWatermark - AccidentSummary.TWENTY_MINS_MILLIS,
          pendingUploadRequest.tripTimestamp - 1)
    }

    // Each persisted type gets up to three deletions: one bounded by upload watermarks, one by the
    // retention config, and one over gaps between trips. A cancel between them fails the job and
    // stops the loop.
    for (dataType in DataTypes.persistedClasses) {
      if (coroutineJob.isCancelled) {
        jobResult = JobResult.FAILURE
        break
      }

      var maxTimestamp: Long = Long.MAX_VALUE
      val type = DataTypes.toDataType(dataType)
      // TripTimestampPoint ends up with an end of at most -1, below the start of 0, so its
      // watermark pass covers no timestamps; its retention pass uses the orphan cutoff alone.
      if (dataType == TripTimestampPoint::class.java) {
        // handled by the retention based cleanup below
        maxTimestamp = -1
      } else if (dataType == ClientSnapshot::class.java) {
        // keep the latest snapshot
        maxTimestamp = clientSnapshot.timestamp - 1
      } else if (dataType == Driver::class.java) {
        val watermark = clientSnapshot.getUploadWatermark(type)
        val savedTimestamp = clientSnapshot.getMaxSavedTimestamp(type)
        // Driver points are removed only past the upload watermark and before the latest save:
        // watermark 9000 and last save 7000 give 6999.
        maxTimestamp = min(watermark, savedTimestamp - 1)
      } else if (dataType == SdkHealth::class.java) {
        // Delete logs older than the configured retention period
        // Or older than the uploadWatermark
        val sdkHealthConfig = sdkConfig!!.heartbeatConfig

        // Without a retention setting, SdkHealth is bounded only by the shared cap below. With
        // one, anything uploaded or older than the window goes; 7 days is 604,800,000 ms before
        // now.
        val retentionDays = sdkHealthConfig?.maxRetentionDays
        val retentionPeriod = when {
          sdkHealthConfig == null || retentionDays == null -> null
          else -> TimeUnit.DAYS.toMillis(retentionDays.toLong())
        }

        maxTimestamp = if (retentionPeriod == null) {
          Long.MAX_VALUE
        } else {
          // Always delete as long as it has been uploaded
          val sdkHealthLogsUploadWatermark = clientSnapshot.getUploadWatermark(type)

          // Delete the latest of the two
          max(sdkHealthLogsUploadWatermark, now - retentionPeriod)
        }
      } else {
        // These checks only lower maxTimestamp, so a type in several groups gets the smallest
        // bound.
        if (TripSummary.isPartOfTripSummary(dataType)) {
          // Cleanup trip summary points
          maxTimestamp = min(maxTimestamp, maxOldTsTimestamp)
        }
        if (SdkUtils.isTripReportingEnabled(sdkConfig) &&
                TripSummary.isPartOfTripSummarySensorJoin(dataType)) {
          val allUploadedTimestamp = clientSnapshot.tripSummarySensorJoinWatermark
          // With trip reporting on, a zero sensor-join watermark limits deletion to timestamp 0;
          // otherwise only points before the watermark may go.
          maxTimestamp = when (allUploadedTimestamp) {
            0L -> 0
            else -> min(maxTimestamp, allUploadedTimestamp - 1)
          }
        }
        if (AccidentSummary.isPartOfAccidentSummary(dataType)) {
          // Cleanup accident summary points with accident summary
          maxTimestamp = min(maxTimestamp, maxOldAccidentSummarySensorDataPoints)
        }
        if (null != type && DataTypes.summaryTypes.contains(type)) {
          if (DataType.TripSummary == type) {
            // To keep track of minimum of all current points to be uploaded watermark.
            var minSummaryUploadedTimestamp: Long = Long.MAX_VALUE
            // Watermarks of 0 are skipped; if no sensor type has uploaded, this bound stays
            // Long.MAX_VALUE and only the summary's own watermark limits it.
            for (sensorDataTypes in SensorJoinUploader.sensorDataTypes) {
              val uploadedTimestamp = clientSnapshot.getUploadWatermark(sensorDataTypes)
              if (uploadedTimestamp != 0L) {
                minSummaryUploadedTimestamp = min(minSummaryUploadedTimestamp, uploadedTimestamp)
              }
            }
            maxTimestamp = min(maxTimestamp, minSummaryUploadedTimestamp)
          }
          // Only delete points that have been uploaded
          maxTimestamp = min(maxTimestamp, clientSnapshot.getUploadWatermark(type))
        }
      }

      // Applies the shared bound from trips, callbacks and AlvaRex points; a type with no other
      // limit is cut exactly at that bound.
      maxTimestamp = if (Long.MAX_VALUE != maxTimestamp) {
        min(maxOldAlvaRexTimestamp, maxTimestamp)
      } else {
        maxOldAlvaRexTimestamp
      }
      val deletedCount = dataStore.deleteDataPoints(dataType, 0, maxTimestamp, 2000)
      if (deletedCount > 0) {
        SdkUtils.logDebug("LocalDatabaseCleanupTask", "cleanupDataBasedOnSnapshotWatermarks",
            deletedCount.toString() + " " + dataType.simpleName +
                " points cleaned up based on client snapshot watermarks upto timestamp: " +
                maxTimestamp + " ")
      }
      jobResult = JobResult.SUCCESS

      // These types are not cleaned up based on the datastore cleanup config
      if (dataType == ClientSnapshot::class.java || dataType == SdkHealth::class.java ||
            dataType == Driver::class.java) {
        continue
      }

      if (coroutineJob.isCancelled) {
        jobResult = JobResult.FAILURE
        break
      }

      val maxTimestampForDataCleanup = RetentionCutoffCalculator.getCappedRetentionCutoff(
          dataType, now, datastoreConfig, maxOldAlvaRexTimestamp)

      val retentionTimestampForDataCleanup = RetentionCutoffCalculator.getRetentionCutoff(
          dataType, now, datastoreConfig)

      // Cutoff for data points without corresponding trip data
      val orphanedTimestampForDataCleanup = RetentionCutoffCalculator.getTripPointsCutoff(
          dataType, datastoreConfig, tripTimestamps)

      // The later of the retention and orphan cutoffs, capped by the third: retention 1000, orphan
      // 3000 and cap 2500 give 2500.
      val cleanupTimestamp = if (dataType == TripTimestampPoint::class.java) {
        orphanedTimestampForDataCleanup
      } else {
        min(max(retentionTimestampForDataCleanup, orphanedTimestampForDataCleanup),
            maxTimestampForDataCleanup)
      }

      val dataCleanupDeletedCount = dataStore.deleteDataPoints(
          dataType, 0, cleanupTimestamp, 2000)
      if (dataCleanupDeletedCount > 0) {
        SdkUtils.logDebug("LocalDatabaseCleanupTask", "cleanupDataBasedDataStoreCleanupConfig",
            dataCleanupDeletedCount.toString() + " " + dataType.simpleName +
                " points cleaned up based on clean up config upto timestamp: " +
                cleanupTimestamp)
      }

      jobResult = JobResult.SUCCESS

      // Clean up all the data points between removed trip points
      for (gapPeriod in DiagnosticsManager.collectGaps(tripTimestamps, maxTimestampForDataCleanup)) {
        if (coroutineJob.isCancelled) {
          jobResult = JobResult.FAILURE
          break
        }
        // Delete all the data points between
        dataStore.deleteDataPoints(dataType, gapPeriod.start, gapPeriod.end, 2000)
      }
      // A cancel inside the gap loop leaves FAILURE, which also ends the loop over types.
      if (jobResult != JobResult.SUCCESS) {
        break
      }
    }

    // Runs only if every type finished. It clears stored last-trip records whose trip started
    // before the TripSummary retention cutoff, then prunes the sensor store with the same cutoff
    // formula for a null type and its trip gaps.
    if (jobResult == JobResult.SUCCESS) {
      val preferences = SdkPreferences.getInstance(context)
      val latestTripRecord = preferences.lastTripWithVehicleTag
      val previousTripRecord = preferences.lastTripWithoutVehicleTag
      val tripSummaryCutoff = RetentionCutoffCalculator.getRetentionCutoff(
          TripSummary::class.java, now, datastoreConfig)
      if (latestTripRecord != null && latestTripRecord.tripStartTimestamp < tripSummaryCutoff) {
        preferences.setLastTripWithVehicleTag(null)
      }
      if (previousTripRecord != null && previousTripRecord.tripStartTimestamp < tripSummaryCutoff) {
        preferences.setLastTripWithoutVehicleTag(null)
      }
      if (!coroutineJob.isCancelled) {
        val sensorDataStore = dataStore.sensorDataStore
        val cappedCutoff = RetentionCutoffCalculator.getCappedRetentionCutoff(
            null, now, datastoreConfig, maxOldAlvaRexTimestamp)
        sensorDataStore.deleteBefore(min(max(
            RetentionCutoffCalculator.getRetentionCutoff(null, now, datastoreConfig),
            RetentionCutoffCalculator.getTripPointsCutoff(null, datastoreConfig, tripTimestamps)),
            cappedCutoff))
        for (gapPeriod in DiagnosticsManager.collectGaps(tripTimestamps, cappedCutoff)) {
          if (coroutineJob.isCancelled) {
            jobResult = JobResult.FAILURE
            break
          }
          sensorDataStore.deleteBetween(gapPeriod.start, gapPeriod.end, true)
        }
      } else {
        // A cancel here skips sensor pruning and fails the job.
        jobResult = JobResult.FAILURE
      }
    }

    // Cancellation overrides everything. Otherwise the nested log task always runs, even after a
    // FAILURE, and its result is merged with this one.
    return when {
      coroutineJob.isCancelled -> JobResult.FAILURE
      else -> BooleanWriter.mergeResults(jobResult, (secondary as DataCleanupTask).runJob(coroutineJob))
    }
  }

  fun cleanupGeoRestrictedDataBetween(start: Long, end: Long) {
    // Needs the mode 0 constructor: secondary must be a non-null job and primary the datastore.
    // Cancellation is checked once, before any deletion.
    val coroutineJob = secondary as CoroutineJob?
    if (coroutineJob!!.isCancelled) {
      SdkUtils.logDebug("GeoRestrictionDataCleanupTask", "cleanupGeoRestrictedDataBetween",
          "Coroutine job is cancelled: cancelling geo restriction cleanup")
      return
    }
    for (dataType in DataTypes.summaryTypes) {
      // Every summary type except TripSummary and GPS is deleted in the range, then sensor data in
      // the same range with false as the flag.
      if (DataType.TripSummary != dataType && DataType.GPS != dataType) {
        deleteDataPoints(DataTypes.toClass(dataType), start, end)
      }
    }
    (primary as DataStore).sensorDataStore.deleteBetween(start, end, false)
  }

  fun deleteDataPoints(dataType: Class<out DataPoint>, start: Long, end: Long) {
    // Passes -1 as the last argument and logs the returned count even when it is zero.
    val deletedCount = (primary as DataStore).deleteDataPoints(dataType, start, end, -1)
    SdkUtils.logDebug("GeoRestrictionDataCleanupTask", "deleteDataPoints",
        "Deleted points for $dataType -> $deletedCount")
  }

  companion object {
    @JvmStatic
    fun deleteFile(file: File) {
      // A failed delete is only logged as a warning; nothing is thrown and callers carry on.
      val deleted = file.delete()
      if (!deleted) {
        SdkUtils.logMessage(
            "LogFileCleanUpTask", "deleteFile", Log.WARN, null,
            LogFormatter.createLogBuilder("Unable to delete file:").append(file.name).toString())
      }
    }

    @JvmStatic
    fun deleteInvalidFile(file: File) {
      // Logs the name as invalid, then deletes it like any other file.
      SdkUtils.logMessage(
          "LogFileCleanUpTask", "deleteInvalidFile", Log.WARN, null,
          LogFormatter.createLogBuilder("Invalid file name: ").append(file.name).toString())
      deleteFile(file)
    }
  }

  fun trimLogFiles(
    driverID: String?,
    coroutineJob: CoroutineJob
  ): JobResult {
    // Requires secondary to be a Context, as the mode 2 constructor sets. The retention window
    // comes from the log config; 3 days is 259,200,000 ms.
    val context = secondary as Context
    val logConfig = SdkUtils.getOrCreateLogConfig(
            SdkPreferences.getInstance(context).sdkConfig)
    val millisFromConfigMaxDays = TimeUnit.DAYS.toMillis(
        logConfig.maxRetentionDays.toLong())

    // Each log file type has its own folder for the driver, or for no driver when driverID is
    // null, with its own size and count limits; missing folders are skipped.
    for (logFileType in LogFileType.values()) {
      val folderReference = SdkUtils.getLogFileForPriority(context, driverID, logFileType)
      if (folderReference.exists()) {
        val currentTime = SystemClockHolder.now()
        val filesList = folderReference.listFiles()
        var totalLogFolderSize: Long = 0
        val sortedFilesList: MutableList<File> = ArrayList()
        // current.txt is kept but not counted, and uploaded_ files are deleted. .txt files named
        // by a millisecond timestamp are kept and added to the size total if within retention.
        // Anything else is deleted as invalid.
        for (file in filesList) {
          // check for cancellation in case of future/long-running work
          if (coroutineJob.isCancelled) {
            // Returning here leaves later files and folders untouched.
            return JobResult.FAILURE
          }
          when {
            file.name == "current.txt" -> {} // skip
            file.name.startsWith("uploaded_") -> {
              // Remove files marked as uploaded
              deleteFile(file)
            }
            file.name.endsWith(".txt") -> {
              val fileName = file.name.split(".txt".toRegex())
              if (fileName.isNotEmpty()) {
                try {
                  // Remove files older than the retention period
                  if (fileName[0].toLong() < currentTime - millisFromConfigMaxDays) {
                    deleteFile(file)
                  } else {
                    sortedFilesList.add(file)
                    totalLogFolderSize += file.length()
                  }
                } catch (exception: NumberFormatException) {
                  deleteInvalidFile(file)
                }
              } else {
                deleteInvalidFile(file)
              }
            }
            else -> deleteInvalidFile(file)
          }
        }

        // remove old files 1 by 1. We check for the folder size limit every time, and keep
        // removing old files until the folder fits the level's size limit
        var numberOfLogFiles = sortedFilesList.size
        // Descending by path, so the lowest-named file sits at the end and is removed first.
        sortedFilesList.sortWith(reverseOrder())
        // Deletes from the end until the kept total fits the type's size limit: three 400-byte
        // files (1200) against a 1000 limit lose one, leaving 800.
        while (numberOfLogFiles > 0 && totalLogFolderSize >
                logFileType.getMaxLevelSize(context)) {
          if (coroutineJob.isCancelled) {
            return JobResult.FAILURE
          }
          val oldestTimestampFile = sortedFilesList[numberOfLogFiles - 1]
          totalLogFolderSize -= oldestTimestampFile.length()
          deleteFile(oldestTimestampFile)
          sortedFilesList.removeAt(numberOfLogFiles - 1)
          numberOfLogFiles--
        }

        val maxLogFileCount = logFileType.getMaxFileCount(context)

        // remove the oldest files beyond the level's file count limit
        for (i in numberOfLogFiles - 1 downTo maxLogFileCount) {
          if (coroutineJob.isCancelled) {
            return JobResult.FAILURE
          }
          val fileToDelete = sortedFilesList[i]
          deleteFile(fileToDelete)
          sortedFilesList.removeAt(i)
        }
      }
    }
    return JobResult.SUCCESS
  }
}
