/*
 * Uploads the accident summary for an event during an active trip, but only when it has not been
 * uploaded yet. It reads the trip's stored upload watermark from the collision upload request
 * table. It uploads only if a request exists and its watermark is older than the event. The upload
 * needs the AlvaRex data point stored at exactly the trip timestamp, which is handed to a
 * TripUploadTask together with the callback's result as the coroutine job.
 */
package com.gallevo.sdk.manager

import android.content.Context
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.DataType
import com.gallevo.sdk.core.ResultCallback3
import com.gallevo.sdk.core.NetworkUtils.getColumnIndexOrThrow as getColumnIndex
import com.gallevo.sdk.core.SdkUtils.logDebug
import kotlinx.coroutines.Job as i1_2
import java.util.Collections

internal class AccidentSummaryCallback(
    private val context: Context,
    private val dataStore: DataStore,
    private val tripTimestamp: Long,
    private val event: Event
) : ResultCallback3 {
  /**
   * The result must be a Job or null; a null passes this cast, but the upload path later requires
   * it to be non-null.
   */
  override fun onResult(result: Any?) { val coroutineJob = result as i1_2?
    val collisionUploadRequestDataStore = dataStore.collisionUploadRequestDataStore
    val dataType = DataType.AccidentSummary
    // Upload watermark of the accident summary request for this trip, -1 if there is none
    val uploadWatermark: Long =
        if (!collisionUploadRequestDataStore.db.isOpen) {
          logDebug(
              "CollisionUploadRequestDataStore",
              "getUploadWatermark",
              "Db is closed, returning -1 as upload watermark")
          -1L
        } else {
          // A null cursor or an empty result gives -1, the same as a closed database, so all three
          // cases stop at the check below.
          collisionUploadRequestDataStore.db.query(
              "CollisionUploadRequest",
              arrayOf("uploadWatermark"),
              "tripTimestamp = ? AND dataType = ?",
              arrayOf(tripTimestamp.toString(), dataType.name),
              null,
              null,
              null)
              ?.use { cursor ->
                if (cursor.moveToFirst()) {
                  // Only the first matching row is read if several rows match.
                  cursor.getLong(getColumnIndex(cursor, "uploadWatermark"))
                } else {
                  -1L
                }
              } ?: -1L
        }
    if (uploadWatermark == -1L) {
      logDebug(
          "CollisionUploader\$ActiveTripUploader",
          "run",
          "No accident summary request found in db, returning")
      return
    }
    // An equal value counts as already uploaded: with a watermark of 1000, an event at 1500 is
    // uploaded, but an event at 1000 is not.
    if (uploadWatermark < event.timestamp) {
      val dataStoreQueryResult =
          dataStore.getDataPoints(
              AlvaRex::class.java, tripTimestamp, tripTimestamp + 1L, -1)
      // The query window can return other points, so only the one stamped exactly with the trip
      // timestamp is used.
      val alvaRex = dataStoreQueryResult.firstOrNull { it.timestamp == tripTimestamp }
      if (alvaRex == null) {
        logDebug(
            "CollisionUploader\$ActiveTripUploader",
            "run",
            "No partial trip found, cannot upload accident summary for active trip")
        return
      }
      // The task gets an empty list and immediate = true.
      val tripUploadTask =
          TripUploadTask(
              context,
              dataStore,
              alvaRex,
              Collections.emptyList(),
              coroutineJob!!,
              immediate = true)
      tripUploadTask.uploadAccidentSummary(event)
    } else {
      logDebug(
          "CollisionUploader\$ActiveTripUploader",
          "run",
          "Accident summary was already uploaded for this event, returning")
    }
  }
}
