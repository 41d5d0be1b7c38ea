/*
 * Records, for each collision callback, how long the callback took to start after the event and
 * how long the app spent handling it, keeping the values in JSON arrays saved to an SDK file.
 * handleIntent filters by action and works out both delays from intent extras. It sends callback
 * type 1 to the intermediate keys and types 2 and 3 to the final keys, then rewrites the whole
 * file. toJson reads the file and then resets it to an empty object, so each read hands over the
 * collected samples once; start deletes the file.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.content.Intent
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * A detector used to measure the latency to collision callback after detection and the time the
 * app spends processing the callback.
 */
internal class CollisionCallbackLatencyGenerator(private val context: Context) :
        DetectorBase() {

  companion object {
    private const val TAG = "CollisionCallbackLatencyMetricGenerator"

    private const val METRIC_FILENAME = "gallevo_collision_callback_delay"

    private const val INTERMEDIATE_CALLBACK_DELAY_KEY = "intermediate_callback_delay"
    private const val INTERMEDIATE_CALLBACK_APP_PROCESSING_DELAY_KEY =
        "intermediate_callback_app_processing_delay"

    private const val FINAL_CALLBACK_DELAY_KEY = "final_callback_delay"
    private const val FINAL_CALLBACK_APP_PROCESSING_DELAY_KEY =
        "final_callback_app_processing_delay"

    private const val COLLISION_CALLBACK_LATENCY_EVENT = "collision_latency_callback_event"

    private const val CALLBACK_START_TIMESTAMP_KEY = "callback_start_timestamp"
    private const val CALLBACK_END_TIMESTAMP_KEY = "callback_end_timestamp"
    private const val CALLBACK_TYPE_KEY = "callback_type"
    private const val EVENT_TIMESTAMP_KEY = "event_timestamp"
  }

  /**
   * In-memory copy of the saved samples; each write replaces the file with its serialized form, so
   * the file matches only what this instance holds.
   */
  private lateinit var dataJson: JSONObject
  init {
    // A missing file is created holding an empty object; otherwise the saved samples are loaded,
    // falling back to an empty object when reading returns null.
    if (!File(SdkUtils.getSdkDirectory(context), METRIC_FILENAME).exists()) {
      writeToFile()
    } else {
      dataJson = SdkUtils2.readJsonFile(context,
          METRIC_FILENAME) ?: JSONObject()
    }
  }

  /** Write the JSON data to a file which is included in the upload package. */
  private fun writeToFile() {
    // Resets the collected samples before writing, so this call also clears everything recorded so
    // far.
    dataJson = JSONObject()
    try {
      SdkUtils2.writeToFile(context,
          METRIC_FILENAME, dataJson.toString().toByteArray())
    } catch (e: FileNotFoundException) {
      SdkUtils.logDebug(TAG, "writeToFile", "Error opening metric file: ${e.message}")
    } catch (e: IOException) {
      SdkUtils.logDebug(TAG, "writeToFile", "Unable to close metric output stream: ${e.message}")
    }
  }

  override fun handleIntent(intent: Intent) {
    if (intent.action != COLLISION_CALLBACK_LATENCY_EVENT) return
    // A missing extra defaults to -1, which is carried into the subtractions below unchanged.
    val eventTimestamp = intent.getLongExtra(CALLBACK_START_TIMESTAMP_KEY, -1L)
    val completionTimestamp = intent.getLongExtra(CALLBACK_END_TIMESTAMP_KEY, -1L)
    val callbackType = when (intent.getIntExtra(CALLBACK_TYPE_KEY, -1)) {
      1 -> CollisionCallbackType.FIRST
      2 -> CollisionCallbackType.SECOND
      3 -> CollisionCallbackType.THIRD
      else -> CollisionCallbackType.UNKNOWN
    }
    // Example: event at 1000, callback start at 1250 and end at 1400 give a callbackDelay of 250
    // and an appProcessingDelay of 150.
    val callbackDelay = eventTimestamp -
        intent.getLongExtra(EVENT_TIMESTAMP_KEY, -1L)
    val appProcessingDelay = completionTimestamp - eventTimestamp
    when (callbackType) {
      // A missing or unexpected type returns before anything is recorded or written.
      CollisionCallbackType.UNKNOWN -> return
      CollisionCallbackType.FIRST -> {
        recordLatency(INTERMEDIATE_CALLBACK_DELAY_KEY,
            INTERMEDIATE_CALLBACK_APP_PROCESSING_DELAY_KEY,
            callbackDelay,
            appProcessingDelay)
      }
      CollisionCallbackType.SECOND, CollisionCallbackType.THIRD -> {
        recordLatency(FINAL_CALLBACK_DELAY_KEY,
            FINAL_CALLBACK_APP_PROCESSING_DELAY_KEY,
            callbackDelay,
            appProcessingDelay)
      }
    }
    SdkUtils2.writeToFile(context, METRIC_FILENAME,
        dataJson.toString().toByteArray())
  }

  override fun toJson(): JSONObject? = recordedEvents

  private val recordedEvents: JSONObject?
    get() {
      // After reading, both the file and the field are cleared, so a second call with no new
      // samples returns an empty object.
      val txt = SdkUtils2.readJsonFile(context,
              METRIC_FILENAME)
      writeToFile()
      return txt
    }

  override fun getEvents(): List<String> = listOf(COLLISION_CALLBACK_LATENCY_EVENT)

  override fun getDetectorState(): DetectorState = DetectorState.CollisionCallbackLatency

  override fun start() {
    val metricFile = File(SdkUtils.getSdkDirectory(context), METRIC_FILENAME)
    // Only the file is removed; dataJson keeps its samples, and the next handled intent writes
    // them back.
    val deleted = metricFile.delete()
    if (!deleted) {
      SdkUtils.log(TAG, "deleteMetricFile", Log.WARN, null,
          "Unable to delete file: ${metricFile.name}")
    }
  }

  /**
   * Add a key value pair to the JSON metric.
   * @param callbackDelayKey String representing the delay between start of collision & collision
   * callback initialization.
   * @param appProcessingDelayKey String representing the latency during app collision callback
   * processing.
   * @param callbackDelayProperty Value of callback delay to be added.
   * @param appProcessingDelayProperty Value of app collision callback processing delay.
   */
  private fun recordLatency(
      callbackDelayKey: String,
      appProcessingDelayKey: String,
      callbackDelayProperty: Long,
      appProcessingDelayProperty: Long
  ) {
    // Both arrays are always created together, so only the delay key is checked; JSONArray.put
    // appends in place and returns the same array.
    if (dataJson.has(callbackDelayKey)) {
      dataJson.put(callbackDelayKey,
          dataJson.getJSONArray(callbackDelayKey).put(callbackDelayProperty))
      dataJson.put(appProcessingDelayKey,
          dataJson.getJSONArray(appProcessingDelayKey).put(appProcessingDelayProperty))
    } else {
      dataJson.put(callbackDelayKey, JSONArray().put(callbackDelayProperty))
      dataJson.put(appProcessingDelayKey, JSONArray().put(appProcessingDelayProperty))
    }
  }
}
