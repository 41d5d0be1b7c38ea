package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.CountDownLatch

/**
 * Overall PTC logic. Runs transit classification (PTC) and DVP for a trip where still pending,
 * waits for PTC to complete, and combines their verdicts.
 */
internal class PostTripClassifierImpl(private val context: Context,
                                      val sdckDataStore: SdkDataStore,
                                      private val depsProvider: ServicesProvider) :
    PostTripClassifier {

  companion object {
    private const val TAG = "MdfPostTripClassifierImpl"
    private const val PHASE_TRANSIT = "transit"
    private const val PHASE_DVP = "dvp"
  }

  /**
   * Lazily yields each element by index for use in for loops and forEach.
   */
  fun JSONArray.iterateJsonArray(): Iterator<Any> = (0 until this.length())
      .asSequence()
      .map { this.get(it) }
      .iterator()

  private fun shouldClassifyTrip(trip: Trip, config: TripDetectionSdkConfig?): Boolean {
    //  Invoke if
    //  -   It is an auto started trip
    //  -   No trips occurred at the trip timestamp
    //  -   The server side public transport classifier is enabled
    if (!trip.isAutoStart()) {
      return false
    }

    if ((sdckDataStore as DataStore).getTripsAt(trip.timestamp).isNotEmpty()) {
      return false
    }
    // A null config never enables classification.
    return config?.serverSidePublicTransportClassifierEnabled == true
  }

  /**
   * Status is a JSON object keyed by the trip timestamp as a string, mapping to an array of
   * completed phase names. A phase is never added twice, and prefs are rewritten only when a phase
   * is added.
   */
  private fun updatePostTripAnalysisPhaseAsComplete(prefs: SdkPreferences,
                                                    tripTimestamp: Long,
                                                    phase: String) {
    val tripTimestampString = tripTimestamp.toString()
    try {
      // Get current status
      val json = prefs.postTripAnalysisStatus
      // Get status for particular trip
      val tripTimestampPhases: JSONArray
      if (json.has(tripTimestampString)) {
        tripTimestampPhases = json.getJSONArray(tripTimestampString)
      } else {
        tripTimestampPhases = JSONArray()
      }
      // Check if already completed
      var isAlreadyCompleted = false
      for (item in tripTimestampPhases.iterateJsonArray()) {
        // Compares a String to Any, so only string entries can match.
        if (phase == item) {
          isAlreadyCompleted = true
        }
      }
      // If not, add new item
      if (!isAlreadyCompleted) {
        tripTimestampPhases.put(phase)
        json.put(tripTimestampString, tripTimestampPhases)
        prefs.postTripAnalysisStatus = json
      }
    } catch (e: JSONException) {
      SdkUtils.logDebug(
          TAG,
          "updatePostTripAnalysisPhaseAsComplete",
          "JSON Exception while updating post trip analysis status for %s phase for trip with"
              + " timestamp %s: %s",
          phase,
          tripTimestampString,
          e.message)
    }
  }

  /**
   * A missing entry or malformed JSON reads as not completed, so the phase runs again.
   */
  private fun isPhaseCompleted(prefs: SdkPreferences,
                               tripTimestamp: Long,
                               phase: String): Boolean {
    val tripTimestampString = tripTimestamp.toString()
    try {
      // Get current status
      val json = prefs.postTripAnalysisStatus
      if (json.has(tripTimestampString)) {
        val tripTimestampPhases = json.getJSONArray(tripTimestampString)
        // Check if already completed
        tripTimestampPhases.iterateJsonArray().forEach {
          if (phase == it) {
            return true
          }
        }
      }
    } catch (e: JSONException) {
      SdkUtils.logDebug(
          TAG,
          "isPostTripAnalysisPhaseCompleted",
          "JSON Exception while fetching post trip analysis status for %s phase for trip with" +
              " timestamp %s: %s",
          phase,
          tripTimestampString,
          e.message)
    }
    return false
  }

  /**
   * Runs the transit classification (PTC) and DVP phases which are not yet complete for [trip],
   * waits for the PTC callback and combines both verdicts.
   *
   * @param trip Trip to be analyzed
   * @param config SDK config
   * @param coroutineJob job handed to the PTC classifier
   * @return trip classification result
   */
  override fun create(trip: Trip,
                            config: TripDetectionSdkConfig?,
                            coroutineJob: Job
  ): TripClassificationResult {

    val prefs = SdkPreferences.getInstance(context)
    val outputs = ResultHolder(7)
    var ptcOutput: PtcOutput? = null
    var latch: CountDownLatch? = null

    val transitCompleted = isPhaseCompleted(prefs, trip.timestamp, PHASE_TRANSIT)
    if (!transitCompleted && shouldClassifyTrip(trip, config)) {
      // The latch exists only when PTC was started. Otherwise it stays null and nothing waits.
      latch = CountDownLatch(1)
      depsProvider.ptc.classifyTrip(trip, coroutineJob, object : PtcCallback {
        override fun onTripEvent(output: PtcOutput) {
          SdkUtils.logDebug("MdfPostTripClassifierImpl\$classifyTrip\$1", "onComplete",
              "ptc callback received: trip.ts=${trip.timestamp}, ts=${SystemClockHolder.now()}")
          // Written on the callback thread. countDown before await makes this write visible to the
          // waiting thread.
          ptcOutput = output
          latch!!.countDown()
        }
      })
    }

    // DVP runs on the calling thread while PTC may still be running.
    if (!isPhaseCompleted(prefs, trip.timestamp, PHASE_DVP) && trip.isAutoStart()
        && trip.tripTypeV2 == VehicleType.Drive) {
      if (config?.dvpConfig?.mode == DvpMode.Server) {
        outputs.first = depsProvider.serverDvp.classify(trip)
      }
      if (config?.dvpConfig?.mode == DvpMode.Client) {
        outputs.first = depsProvider.clientDvp?.classify(trip)
      }
    }

    // Wait for the PTC callback
    val ptcLatch = latch
    if (ptcLatch != null) {
      try {
        // No timeout: blocks until onComplete is called or the thread is interrupted.
        ptcLatch.await()
        outputs.second = ptcOutput
      } catch (e: InterruptedException) {
        SdkUtils.logDebug(TAG, "classifyTrip",
            "Thread ${Thread.currentThread().name} interrupted while waiting for ptc callback")
        Thread.currentThread().interrupt()
        throw RuntimeException(e.message, e)
      }
    }

    // A skipped phase (null output) counts as done with Drive. Any status other than OK,
    // CLIENT_ERROR or NETWORK_DISABLED counts as not done, with Drive.
    val dvpOutput = outputs.first as DvpOutput?
    val dvpResult: Pair<Boolean, VehicleType> = if (dvpOutput == null) {
      Pair(true, VehicleType.Drive)
    } else if (dvpOutput.status != DvpStatus.OK && dvpOutput.status != DvpStatus.CLIENT_ERROR
        && dvpOutput.status != DvpStatus.NETWORK_DISABLED) {
      Pair(false, VehicleType.Drive)
    } else {
      Pair(true, dvpOutput.verdict)
    }

    val ptcResultOutput = outputs.second as PtcOutput?
    val ptcResult: Pair<Boolean, VehicleType> = if (ptcResultOutput == null) {
      Pair(true, VehicleType.Drive)
    } else if (ptcResultOutput.status != PtcStatus.OK
        && ptcResultOutput.status != PtcStatus.CLIENT_ERROR
        && ptcResultOutput.status != PtcStatus.NETWORK_DISABLED) {
      Pair(false, VehicleType.Drive)
    } else {
      Pair(true, ptcResultOutput.verdict)
    }

    // A non-drive PTC verdict settles the trip on its own, otherwise DVP must be done as well
    val isDone = if (ptcResult.second != VehicleType.Drive) {
      // For example, PTC done with Bus and DVP not done gives DONE with Bus.
      ptcResult.first
    } else {
      ptcResult.first && dvpResult.first
    }
    val dvpVerdict = dvpResult.second
    val ptcVerdict = ptcResult.second
    var verdict: VehicleType? = if (ptcVerdict != VehicleType.Drive) ptcVerdict else dvpVerdict

    val status = if (isDone) CompletionState.DONE else CompletionState.PENDING
    val tripTypeV2 = trip.tripTypeV2
    // Transit and OffRoad verdicts always replace the trip's type.
    if (verdict != VehicleType.Transit && verdict != VehicleType.OffRoad) {
      val isUnclassified = tripTypeV2 == null || tripTypeV2 == VehicleType.Invalid
          || tripTypeV2 == VehicleType.Drive
      // Keep the trip's own type unless the verdict refines an unclassified trip
      val keepTripType = if (verdict == VehicleType.Bus) {
        // For example, a Bus verdict on a Driver or Drive trip yields Bus. A Passenger verdict on
        // a Drive trip yields Passenger, but on a Driver trip yields Driver. A Drive verdict
        // always keeps the trip's type.
        tripTypeV2 != VehicleType.Driver && tripTypeV2 != VehicleType.Passenger && !isUnclassified
      } else {
        verdict != VehicleType.Driver && verdict != VehicleType.Passenger || !isUnclassified
      }
      if (keepTripType) {
        verdict = tripTypeV2
      }
    }

    // Phases are recorded only when the caller runs this. Any non-null output marks its phase
    // complete, whatever its status.
    return TripClassificationResult(status, verdict) {
      if (outputs.first != null) {
        updatePostTripAnalysisPhaseAsComplete(prefs, trip.timestamp, PHASE_DVP)
      }
      if (outputs.second != null) {
        updatePostTripAnalysisPhaseAsComplete(prefs, trip.timestamp, PHASE_TRANSIT)
      }
    }
  }
}
