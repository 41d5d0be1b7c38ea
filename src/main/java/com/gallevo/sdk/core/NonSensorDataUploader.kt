/*
 * Uploads non-sensor data in a fixed order: pending collision requests, then summary data types up
 * to each type's upload end time, then padded windows around selected events, and last the client
 * snapshot, followed by log files and the sensor join bundle. Progress is tracked through per-type
 * watermarks on the shared clientSnapshot, which is saved and committed after each accepted batch,
 * so the next batch starts just after the last accepted point. runUpload drives the sequence and
 * stops at the first non-success result. When the coroutine job is cancelled, uploadData throws
 * InterruptedException and uploadDataType returns RETRY. The outcome of each batch is broadcast
 * locally.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SystemClockHolder as Clock
import com.gallevo.sdk.core.LocalBroadcastManager as LocalBroadcaster
import app.brilaro.Logger2

import com.gallevo.sdk.core.SdkUtils.isUploadDisabled
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.data.ClientSnapshot
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.CollisionUploader
import com.gallevo.sdk.manager.TripUploadTask
import com.gallevo.sdk.services.JobResult
import kotlinx.coroutines.Job as CoroutineJob
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.math.max

class NonSensorDataUploader(
    context: Context,
    dataStore: DataStore,
    clientSnapshot: ClientSnapshot,
    deviceState: DeviceState,
    coroutineJob: CoroutineJob
) : BaseTask(context, dataStore, clientSnapshot, deviceState, coroutineJob) {
  companion object {
    /**
     * The per-type loop in uploadData uploads only types in this copy of DataTypes.summaryTypes
     * and skips other enabled types.
     */
    private val uploadableDataTypes = EnumSet.copyOf(DataTypes.summaryTypes)
    /**
     * Each matching event is widened by 12000 ms on both sides when windows are built, so an event
     * from 100000 to 105000 ms yields the window 88000 to 117000 ms.
     */
    private val eventPaddingMillis = TimeUnit.SECONDS.toMillis(12)
  }

  private val dataStore2: DataStore = dataStore
  /**
   * Holds the per-type upload and event watermarks that uploadDataType reads before each fetch and
   * advances after each accepted batch.
   */
  override val clientSnapshot: ClientSnapshot = clientSnapshot

  /**
   * Null when SqsUploader.createFromContext yields no uploader; runUpload then returns RETRY
   * before any step that needs it, which is what the later non-null assertions in uploadData rely
   * on.
   */
  private val uploader: SqsUploader?

  private val trackUploader: LogFileUploader

  /**
   * Tracking id from preferences, or an empty string when none is stored; it is passed to the log
   * uploader and logged.
   */
  private val sessionId: String

  private val bundleUploader: SensorJoinUploader

  init {
    val prefs = SdkPreferences.getInstance(context)
    sessionId = prefs.trackingId.orEmpty()
    bundleUploader = SensorJoinUploader(context, dataStore, clientSnapshot, deviceState, coroutineJob)
    trackUploader = LogFileUploader(context, sessionId)
    uploader = SqsUploader.createFromContext(context)
  }

  fun runUpload(): JobResult {
    Logger2.log("NonSensorDataUploader", "upload", "Starting non sensor data upload")
    // When uploads are disabled the job ends with SUCCESS without touching any stored data.
    if (SdkUtils.isUploadDisabled(context)) {
      return JobResult.SUCCESS
    }
    val sdkConfig = SdkPreferences.getInstance(context).sdkConfig
    val coroutineJob = coroutineJob
    val deviceState = deviceState
    // Without an SQS uploader, logs and the sensor join bundle are still sent, but the data upload
    // is put off by returning RETRY.
    if (uploader == null) {
      trackUploader.uploadLogs(SdkUtils.getOrCreateLogConfig(sdkConfig!!), deviceState, coroutineJob)
      bundleUploader.upload()
      Logger2.log("NonSensorDataUploader", "upload", "uploader is NULL. Cannot continue uploader task.")
      return JobResult.RETRY
    }
    // CollisionUploader.instance is created lazily on first use.
    if (CollisionUploader.instance == null) {
      CollisionUploader.instance = CollisionUploader()
    }
    Logger2.log("CollisionUploader", "upload", "Collision uploader running")
    val requestStore = dataStore2.collisionUploadRequestDataStore
    val requests = requestStore.getRequests(null)
    var result: JobResult
    if (requests.isEmpty()) {
      result = JobResult.SUCCESS
    } else {
      // Requests belonging to a trip that is still partial are uploaded together with that trip
      val tripTimestamp = requests.first().tripTimestamp
      // If a stored trip (AlvaRex) has the first request's timestamp, that trip's requests go
      // through TripUploadTask; otherwise every request goes straight to CollisionUploader.
      val trip = dataStore2.findByTimestamp(AlvaRex::class.java, tripTimestamp)
      if (trip == null) {
        result = CollisionUploader.uploadRequests(requests, dataStore2, uploader, coroutineJob, context)
      } else {
        // Requests whose tripTimestamp is earlier than the first request's are uploaded on their
        // own first; requests with a later tripTimestamp are not uploaded in this branch.
        val earlierRequests = ArrayList<CollisionUploadRequest>()
        for (request in requests) {
          if (request.tripTimestamp < tripTimestamp) {
            earlierRequests.add(request)
          }
        }
        result = CollisionUploader.uploadRequests(earlierRequests, dataStore2, uploader, coroutineJob, context)
        // The trip's own requests are sent only if the earlier ones succeeded and the job is still
        // active.
        if (result.isSuccess() && !coroutineJob.isCancelled) {
          val tripRequests = ArrayList<CollisionUploadRequest>()
          for (request in requests) {
            if (request.tripTimestamp == tripTimestamp) {
              tripRequests.add(request)
            }
          }
          result = TripUploadTask(
              context, dataStore2, trip, tripRequests, coroutineJob, dataStore2.getClientSnapshot(), true
          ).uploadRequests(uploader)
        }
      }
    }
    // A failed collision upload ends the run before any summary, event, log or bundle upload.
    if (!result.isSuccess()) {
      return result
    }
    // Cancellation inside uploadData surfaces as InterruptedException and is reported as FAILURE,
    // which also skips the log and bundle uploads.
    val ret = try {
      Logger2.log("NonSensorDataUploader", "upload", "uploaderTask running for: $sessionId")
      uploadData(sdkConfig!!, deviceState, coroutineJob)
    } catch (e: InterruptedException) {
      return JobResult.FAILURE
    }
    // Logs and the bundle are sent even when uploadData returned a non-success result;
    // NetworkUtils.combine merges the two results.
    val trackRet =
        trackUploader.uploadLogs(SdkUtils.getOrCreateLogConfig(sdkConfig!!), deviceState, coroutineJob)
    bundleUploader.upload()
    // Cancellation during the log or bundle upload overrides both results with FAILURE.
    if (coroutineJob.isCancelled) {
      return JobResult.FAILURE
    }
    return NetworkUtils.combine(
        ret,
        trackRet
    )
  }

  /**
   * Uploads each enabled summary type, then the event windows, then the client snapshot, and
   * returns the first non-success result from uploadDataType. Throws InterruptedException if the
   * job is cancelled between types or before the snapshot step. startBytes lets the final log
   * report the bytes sent in this call.
   */
  @Throws(InterruptedException::class)
  private fun uploadData(
      sdkConfig: SdkConfig,
      deviceState: DeviceState,
      coroutineJob: CoroutineJob
  ): JobResult {
    val uploadConfig = sdkConfig.upload
    val dataSource = TripDataFetcher(dataStore2, sdkConfig)
    val startBytes = uploader!!.bytesUploaded
    var ret = JobResult.SUCCESS

    val dataTypes = uploadConfig!!.enabledTypesUploadConfig
    if (dataTypes != null && dataTypes.isNotEmpty()) {
      for (config in dataTypes) {
        if (coroutineJob.isCancelled) {
          throw InterruptedException()
        }
        // Sensor types are skipped here, and ClientSnapshot is uploaded separately at the end.
        if (SensorDataUploader.sensorDataTypes.contains(config.dataType)) {
          continue
        }
        val dataType = config.dataType
        if (!uploadableDataTypes.contains(dataType) || dataType == null || dataType == DataType.ClientSnapshot) {
          continue
        }
        // UploadWindow.getUploadEndTime gives the upper time bound for this type under the current
        // device state; a value of zero or less means the type is not uploaded now.
        val watermarkTime = UploadWindow.getUploadEndTime(
            config, deviceState
        )
        if (watermarkTime > 0) {
          ret = uploadDataType(dataType, dataSource, watermarkTime, deviceState, coroutineJob = coroutineJob, isEvent = false)
          // The first failing type ends the whole call, so later types are not attempted in this
          // call.
          if (ret != JobResult.SUCCESS) {
            return ret
          }
        }
      }
    }
    if (ret != JobResult.SUCCESS) {
      return ret
    }

    // upload event windows
    val eventConfig = uploadConfig!!.eventDataUploadConfig
    if (eventConfig != null) {
      val eventTypes = eventConfig.eventDetectorIds
      if (eventTypes != null) {
        val allTypes = eventConfig.enabledUploadTypes
        // Event windows are built only when there are event detector ids and at least one enabled
        // event upload type.
        if (allTypes != null && allTypes.isNotEmpty() && eventTypes.isNotEmpty()) {
          // Find the last trip from watermark
          var oldestWatermark = Long.MAX_VALUE
          for (config in allTypes) {
            if (config.dataType != null) {
              val watermark = clientSnapshot.getEventDataUploadWatermark(config.dataType)
              if (oldestWatermark > watermark) oldestWatermark = watermark
            }
          }
          // Events are scanned from that watermark up to the end of the last trip found for the
          // range ending now; without such a trip no windows are built.
          val lastTrip = dataStore2.getLastTrip(oldestWatermark, Clock.now())

          // Create windows to upload
          val windows = lastTrip?.let {
            val events = DataStoreIterator(dataStore2, Event::class.java, oldestWatermark, it.timestampEnd)
            val buffer = mutableListOf<TimeRange>()
            var lastWindow: TimeRange? = null
            // Merging compares each event only with the latest window, so it relies on events
            // arriving in ascending time order.
            while (events.hasNext()) {
              val event = events.next() as Event
              if (!eventTypes.contains(event.eventDetectorId)) {
                continue
              }
              // Build windows for each event, padding with +- 12 seconds (and combining windows close to each other)
              val newStart = event.timestamp - eventPaddingMillis
              val newEnd = event.timestampEnd + eventPaddingMillis
              if (lastWindow == null) {
                lastWindow = TimeRange(newStart, newEnd)
              }
              // With window 88000–117000, an event at 125000–126000 pads to 113000–138000,
              // overlaps and extends the window to 88000–138000. An event whose padded range ends
              // inside the current window leaves it unchanged. One starting after 138000 moves the
              // window into the buffer and starts a new one.
              if (newStart <= lastWindow.end && newEnd > lastWindow.end) {
                lastWindow = TimeRange(lastWindow.start, newEnd)
              } else if (newStart > lastWindow.end) {
                buffer.add(lastWindow)
                lastWindow = TimeRange(newStart, newEnd)
              }
            }
            // The window still open when the loop ends is added only here.
            if (lastWindow != null) {
              buffer.add(lastWindow)
            }
            buffer
          } ?: emptyList()

          if (windows.isNotEmpty()) {
            for (config in allTypes) {
              // Event data is uploaded only while the device is charging, and then only if the
              // type's wifi and charging limits allow it.
              if (config.dataType != null && deviceState.charging) {
                val canUpload = UploadWindow.canUpload(
                    true == config.onlyOnWifi,
                    true == config.onlyWhenCharging,
                    deviceState
                )
                if (canUpload) {
                  // watermarkTime is -1 because on the event path the windows bound each fetch
                  // instead.
                  ret = uploadDataType(config.dataType, dataSource, -1L, deviceState, windows, coroutineJob, isEvent = true)
                  if (ret != JobResult.SUCCESS) {
                    return ret
                  }
                }
              }
            }
          }
        }
      }
    }
    if (ret != JobResult.SUCCESS) {
      return ret
    }

    // This is the last thing we upload. At this point, we have successfully uploaded everything
    // uploadable as of now
    clientSnapshot.timestamp = Clock.now()
    if (coroutineJob.isCancelled) {
      throw InterruptedException()
    }
    // The snapshot is uploaded only when ClientSnapshot is among the enabled types, but it is
    // saved and committed locally either way.
    var found = false
    val allTypes = uploadConfig!!.enabledTypesUploadConfig
    if (allTypes != null) {
      for (dc in allTypes) {
        if (dc.dataType == DataType.ClientSnapshot) {
          found = true
          break
        }
      }
    }
    if (found) {
      uploader!!.uploadDataPoints(listOf(clientSnapshot), coroutineJob)
    }
    dataStore2.saveSnapshot(clientSnapshot)
    dataStore2.commit(true)
    Logger2.log("NonSensorDataUploader", "uploadData", "Uploaded bytes in this cycle: %d", uploader!!.bytesUploaded - startBytes)

    return JobResult.SUCCESS
  }

  /**
   * Uploads one data type in batches of at most 10000 points. Each batch starts just after the
   * type's current watermark, and the loop runs until a fetch comes back empty or attemptCount
   * reaches 3. A batch counts as accepted when uploadDataPoints returns a positive suggested
   * watermark; the watermarks then move and the snapshot is saved and committed, so a later
   * failure does not resend that batch. attemptCount is a field, so failures counted by earlier
   * calls on this instance also count toward the limit of 3.
   */
  private fun uploadDataType(
      dataType: DataType,
      dataSource: TripDataFetcher,
      watermarkTime: Long,
      deviceState: DeviceState,
      windows: List<TimeRange> = emptyList(),
      coroutineJob: CoroutineJob,
      isEvent: Boolean
  ): JobResult {
    while (attemptCount < 3) {
      if (coroutineJob.isCancelled) {
        return JobResult.RETRY
      }

      val dataPoints =
          if (isEvent) {
            val watermark = clientSnapshot.getEventDataUploadWatermark(dataType)
            // Windows ending at or before the event watermark were already uploaded and are
            // dropped, and the first remaining one is clipped to start after the watermark.
            // Windows 88000–138000 and 188000–213000 with watermark 120000 become 120001–138000
            // and 188000–213000; with watermark 140000 only 188000–213000 remains.
            val filteredWindows = mutableListOf<TimeRange>()
            var index = 0
            while (index < windows.size) {
              val window = windows[index]
              if (window.end <= watermark) {
                index++
              } else {
                break
              }
            }
            if (index < windows.size) {
              val window = windows[index]
              filteredWindows.add(TimeRange(max(watermark + 1, window.start), window.end))
              if (++index < windows.size) {
                filteredWindows.addAll(windows.subList(index, windows.size))
              }
            }
            var clazz: Class<*>? = DataTypes.toClass(dataType)
            // When the settings enable high-frequency GPS on Android, GPS is read from the
            // HighFreqGps table.
            if (DataType.GPS == dataType && true == dataSource.settings.misc?.enableHighFreqGpsAndroid) {
              clazz = HighFreqGps::class.java
            }
            if (clazz != null) {
              val dataPoints = mutableListOf<DataPoint>()
              var count = 0
              for (window in filteredWindows) {
                // An interrupt discards the partial batch, keeps the interrupt flag set and ends this
                // type with RETRY.
                if (Thread.interrupted()) {
                  dataPoints.clear()
                  Thread.currentThread().interrupt()
                  return JobResult.RETRY
                }
                // The limit shrinks by what earlier windows returned, so one batch holds at most
                // 10000 points across all windows; 9000 points from the first window leave 1000
                // for the rest.
                val perWindowDataPoints = @Suppress("UNCHECKED_CAST") dataSource.dataStore.getDataPoints<DataPoint>(clazz as Class<DataPoint>, window.start, window.end, 10000 - count)
                dataPoints.addAll(perWindowDataPoints)
                count += perWindowDataPoints.size
                if (count >= 10000) {
                  break
                }
              }
              dataPoints
            } else {
              // A type without a data class gives an empty batch, which ends the loop.
              emptyList()
            }
          } else {
            // Summary types are fetched from just after the upload watermark up to the end time
            // from UploadWindow, at most 10000 points.
            val watermark = clientSnapshot.getUploadWatermark(dataType)
            dataSource.fetchDataPoints(dataType, watermark + 1, watermarkTime, 10000)
          }
      if (dataPoints.isEmpty()) {
        break
      }
      val startTime = Clock.now()
      var bytes = uploader!!.bytesUploaded
      val suggestedWatermarkTime = uploader.uploadDataPoints(dataPoints, coroutineJob)
      val latency = Clock.now() - startTime
      // A positive return value both marks success and becomes the new watermark.
      if (suggestedWatermarkTime > 0) {
        bytes = uploader.bytesUploaded - bytes

        sendNetworkEvent(true, latency, deviceState, bytes)
        Logger2.log("NonSensorDataUploader", "uploadDataAndSaveSnapshot", "Uploader Task: length=$bytes dataType= upload")

        val watermark = clientSnapshot
        // For summary types the max saved timestamp comes from the last point in the batch, while
        // the upload watermark takes the uploader's suggested value.
        val timestampOfLastPoint = dataPoints[dataPoints.size - 1].timestamp
        if (isEvent) {
          watermark.setEventDataUploadWatermark(dataType, suggestedWatermarkTime)
        } else {
          watermark.setMaxSavedTimestamp(dataType, timestampOfLastPoint)
          watermark.setUploadWatermark(dataType, suggestedWatermarkTime)
        }

        watermark.timestamp = Clock.now()
        dataStore2.saveSnapshot(watermark)
        dataStore2.commit(true)
        Logger2.log("NonSensorDataUploader", "uploadDataAndSaveSnapshot", "Updated watermark: $suggestedWatermarkTime")
      } else {
        // A failed batch leaves the watermarks unchanged, so the next iteration fetches the same
        // points again.
        attemptCount++
        sendNetworkEvent(false, latency, deviceState, 0)
      }
    }

    // Three counted failures report RETRY; leaving the loop on an empty fetch reports SUCCESS.
    if (attemptCount >= 3) {
      return JobResult.RETRY
    }
    return JobResult.SUCCESS
  }

  /**
   * Broadcasts a local intent with action network_event carrying a TripRecord2 with the outcome,
   * whether the network is unmetered, the bytes sent and the latency.
   */
  private fun sendNetworkEvent(success: Boolean, latency: Long, deviceState: DeviceState, bytes: Long) {
    val broadcaster = LocalBroadcaster.getInstance(context)
    val networkEvent = TripRecord2("upload", success, NetworkUtils.isNetworkUnmetered(context), bytes, latency)
    val intent = Intent()
    intent.action = "network_event"
    intent.putExtra("network_event", networkEvent)
    broadcaster.sendBroadcast(intent)
  }

  /**
   * Failure counter that uploadDataType reads and increments.
   */
  private var attemptCount = 0
}
