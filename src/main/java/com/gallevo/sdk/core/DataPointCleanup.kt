/*
 * Runs one of several deferred jobs, chosen by the integer kind. Kinds 0, 2, 3 and 4 pass a stored
 * Intent or activity change to a receiver's handler. Kind 1 runs post-trip analysis on the trips
 * stored between the trip-summary upload watermark and now. Any other kind refreshes SDK state and
 * may restart tracking. Post-trip analysis runs a tagging phase (beacon vehicle lookup, trip type,
 * DVP features), then a speeding phase (posted speed limit fetch), then an optional trip
 * processor, and records each finished phase so a later run skips it.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils2 as SdkHelpers
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.media.e_2 as PostTripAnalyzer
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.ScannedBeaconInfo
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.TripAdditionalInfo
import com.gallevo.sdk.data.TripTrail
import com.gallevo.sdk.data.Vehicle
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.receiver.ActivityChange
import com.gallevo.sdk.receiver.BluetoothConnectionStatusReceiver
import com.gallevo.sdk.receiver.NoPowerLocationUpdateReceiver
import com.gallevo.sdk.receiver.UserActivityReceiver
import app.widget.EventDispatcher
import common.MessageFormatter
import kotlinx.coroutines.Job as CoroutineJob
import java.nio.charset.StandardCharsets
import jobs.SpeedLimitResultTask
import trip.TripState as TripStatus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Both constructors fill the same four fields, and kind decides how run casts target and data, so
 * a pairing that does not match its branch throws ClassCastException.
 */
class DataPointCleanup : Runnable {
  val kind: Int
  val target: Any
  val context: Context
  val data: Any

  /**
   * Used for receiver work; the caller picks kind so that target and data have the types that
   * branch of run casts them to.
   */
  constructor(target: BroadcastReceiver, context: Context, data: Any, kind: Int) {
    this.kind = kind
    this.target = target
    this.context = context
    this.data = data
  }

  /**
   * Always sets kind 1, so data must be the DataStore and target the coroutine Job whose
   * cancellation the analysis loop checks.
   */
  constructor(context: Context, data: DataStore, target: CoroutineJob) {
    this.kind = 1
    this.context = context
    this.data = data
    this.target = target
  }

  override fun run() {
    when (this.kind) {
      // Kind 0 passes the application context rather than the stored one to the receiver's
      // handler.
      0 -> (target as AppReceiver).handleIntent(context.applicationContext, data as Intent)
      1 -> {
        val sdkPreferences: SdkPreferences = SdkPreferences.getInstance(context)
        // Both sdkConfig and its upload section must be present, or the !! throws before any trip
        // is read.
        val deviceState: DeviceState = DeviceState.getState(context, sdkPreferences.sdkConfig!!.upload!!)
        val driverId: String = sdkPreferences.driverId!!
        val dataStore = data as DataStore
        // The trip task may be null, and in that case the trip-processor step is skipped for every
        // trip.
        val tripTask: PostTripTask? = TripEngineFactory(context, driverId, dataStore).createTripTask()
        val uploadWatermark: Long = dataStore.watermarks.getUploadWatermark(DataType.TripSummary)
        val currentTimeMillis: Long = SystemClockHolder.now()
        // Only trips from the last uploaded trip-summary watermark up to the current time are
        // considered.
        for (trip: Trip in dataStore.queryBetween(Trip::class.java, uploadWatermark, currentTimeMillis, -1)) {
          // Cancellation is checked once per trip before its work starts, and breaking here leaves
          // the remaining trips for a later run.
          if ((target as CoroutineJob).isCancelled) {
            break
          }
          if (trip.state == TripStatus.ANALYZED) {
            continue
          }
          // A fresh analyzer is built for each trip and given its context, job, preferences and
          // trip engine factory before any phase reads them.
          val analyzer = PostTripAnalyzer(9)
          val tripContext: Context = context
          val speedLimitFetchEnabled: Boolean = deviceState.speedLimitFetchEnabled
          val job = target as CoroutineJob
          // Trip analysis must not run on the main or the background handler thread
          SdkHelpers.assertNotOnLooper(Looper.getMainLooper())
          SdkHelpers.assertNotOnLooper(CallbackRunner.handler.looper)
          val applicationContext: Context = tripContext.applicationContext
          analyzer.context = applicationContext
          analyzer.job = job
          val analyzerPreferences: SdkPreferences = SdkPreferences.getInstance(applicationContext)
          analyzer.database = analyzerPreferences
          // Sets the stored current vehicle type to this trip's vehicle type before the phases
          // run.
          analyzerPreferences.setCurrentVehicleType(trip.vehicleType)
          analyzer.tripEngineFactory = TripEngineFactory(
            analyzer.context as Context,
            (analyzer.database as SdkPreferences).driverId!!,
            dataStore
          )
          SdkUtils.logDebug("PostTripAnalyzer", "analyzeTrip", "Post trip analysis for trip: %d", trip.timestamp)
          if (!trip.isValid) {
            // Invalid trips skip every phase and are only posted to be marked analyzed.
            EventDispatcher.getInstance(tripContext).post(MarkTripAnalyzedTask(analyzer, trip, dataStore, tripContext))
          } else {
            val now: Long = SystemClockHolder.now()
            val timestamp: Long = trip.timestamp
            // Stays false only if the job is cancelled before the lookup or the lookup fails with
            // a status that may be retried, and either case makes run return after the speeding
            // phase.
            var taggingDone = false
            // Trips older than a day are marked as analyzed without further processing
            if (now - timestamp < 86400000L) {
              if (!analyzer.isPhaseCompleted(timestamp, "tagging")) {
                if (!(analyzer.job as CoroutineJob).isCancelled) {
                  val beacons = dataStore.queryBetween(
                    ScannedBeaconInfo::class.java,
                    trip.timestamp,
                    trip.timestampEnd,
                    -1
                  )
                  // With no beacon seen during the trip there is nothing to look up, so tagging
                  // counts as done.
                  if (beacons.isEmpty()) {
                    SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                      "No scanned beacons found, not making beacon vehicle lookup query")
                    taggingDone = true
                  } else {
                    // Only the first beacon scanned in the trip window is sent to the lookup.
                    val info: ScannedBeaconInfo = beacons[0]
                    val hexDigits = BeaconUtility.HEX_ARRAY
                    val path: String = String.format(
                      "/v1/beacon?uuid=%s&major=%s&minor=%s",
                      info.uuid,
                      info.major,
                      info.minor
                    )
                    val apiKey: String = SdkPreferences.getInstance(tripContext).gallevoConfiguration!!.sdkKey
                    SdkUtils.logDebug("BeaconUtility", "getBeaconVehicleLookUpResponse",
                      "Making beacon vehicle lookup query to url %s", path)
                    val headers = HeaderUtils.headersOf("Content-Type", "application/json")
                    val response: HttpResponse = NetworkHelper.httpGet("tagging", tripContext, path, apiKey, headers, null)
                    val code: Int = response.statusCode
                    // As the log states, status 99 means network calls are disabled, and this is
                    // treated as a finished lookup.
                    if (code == 99) {
                      SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                        "Network call disabled in manifest file, skipped beacon vehicle lookup query for beacon %s",
                        info.toString())
                      taggingDone = true
                    } else if (code == 200) {
                      try {
                        val vehicleId: String = JSONObject(String(response.body!!, StandardCharsets.UTF_8))
                          .getString("vehicle_id")
                        // An empty vehicle_id leaves stored vehicles unchanged.
                        if (vehicleId == "") {
                          SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                            "Beacon vehicle lookup returned vehicleId as empty for %s", info.toString())
                        } else {
                          SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                            "Fetched vehicleId %s for beacon %s", vehicleId, info.toString())
                          // Only the first vehicle stored for the trip's timestamp is compared,
                          // and the last argument to tagVehicleWithBeacon records whether its id
                          // matches the beacon lookup.
                          val vehicles: ArrayList<Vehicle> = dataStore.queryVehicles(trip.timestamp)
                          if (!vehicles.isEmpty()) {
                            val vehicle: Vehicle = vehicles[0]
                            if (vehicle.vehicleId == vehicleId) {
                              PostTripAnalyzer.tagVehicleWithBeacon(vehicle, vehicleId, info, true)
                            } else {
                              SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                                "Not using Beacon vehicleId as it is different from Bluetooth Stereo vehicleId")
                              PostTripAnalyzer.tagVehicleWithBeacon(vehicle, vehicleId, info, false)
                            }
                            dataStore.update(vehicle)
                          } else {
                            // With no stored vehicle, a new one is inserted under the beacon's
                            // vehicle id and the trip's start time.
                            val vehicle = Vehicle()
                            vehicle.vehicleId = vehicleId
                            vehicle.timestamp = trip.timestamp
                            PostTripAnalyzer.tagVehicleWithBeacon(vehicle, vehicleId, info, true)
                            dataStore.insert(vehicle)
                          }
                        }
                      } catch (e: JSONException) {
                        SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                          "Exception while trying to parse beacon vehicle lookup response %s", e)
                      }
                      taggingDone = true
                    } else {
                      val errorBody: ByteArray? = response.errorBody
                      // 401, 403 and 404 are final and count as done; any other status, such as
                      // 500, leaves taggingDone false so the tagging phase is retried on the next
                      // run.
                      if (code != 404 && code != 401 && code != 403) {
                        val message: String? = if (errorBody == null) null else String(errorBody, StandardCharsets.UTF_8)
                        SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                          "Beacon vehicle lookup failed with response %s and error message %s, a retry may be performed in next trip analysis run",
                          code, message)
                        taggingDone = false
                      } else {
                        val message: String? = if (errorBody == null) null else String(errorBody, StandardCharsets.UTF_8)
                        SdkUtils.logDebug("PostTripAnalyzer", "tagVehicleWithBeacon",
                          "Beacon vehicle lookup failed with response %s and error message %s",
                          code, message)
                        taggingDone = true
                      }
                    }
                  }
                }
                // The follow-up updates run only after a finished lookup, and the phase is marked
                // completed last so that a crash partway through repeats them.
                if (taggingDone) {
                  val previousTripType = trip.tripTypeV2
                  val tripType = NetworkUtils.inferTripType(trip, dataStore)
                  // The trip is written back only when the inferred type differs from the stored
                  // one.
                  if (tripType != previousTripType) {
                    trip.tripTypeV2 = tripType
                    dataStore.update(trip)
                  }
                  val additionalInfos = dataStore.queryBetween(
                    TripAdditionalInfo::class.java,
                    trip.timestamp,
                    trip.timestampEnd,
                    -1
                  )
                  // Only the first additional-info row is updated. A JSON error is logged and the
                  // tagging phase still completes.
                  if (!additionalInfos.isEmpty()) {
                    val info: TripAdditionalInfo = additionalInfos[0]
                    try {
                      val features = JSONObject(info.tripFeaturesForDvp)
                      features.put("com.gallevo.sdk.vehicleId", NetworkUtils.getVehicleIdForTrip(dataStore, trip.timestamp))
                      val beaconsJson: JSONArray = SdkUtils.getScannedBeaconsJson(trip, dataStore)
                      // The beacon list is added only when it is non-empty, so the features JSON
                      // has no scannedBeaconsList key when no beacons were found.
                      if (beaconsJson.length() != 0) {
                        features.put("scannedBeaconsList", beaconsJson)
                      }
                      info.tripFeaturesForDvp = features.toString()
                      dataStore.update(info)
                    } catch (e: JSONException) {
                      SdkUtils.logDebug("PostTripAnalyzer", "updateDvpFeatures",
                        "Exception while trying to update dvp features %s", e)
                    }
                  }
                  TripUtils.updateTripDetails(tripContext, trip, analyzer.database as SdkPreferences, dataStore)
                  analyzer.runTripStartExtrapolation(trip, dataStore)
                  analyzer.markPhaseCompleted(trip.timestamp, "tagging")
                }
              } else {
                // Tagging finished in an earlier run, so none of its steps are repeated.
                taggingDone = true
              }
              val speedingDone: Boolean
              if (!analyzer.isPhaseCompleted(trip.timestamp, "speeding")) {
                val sdkConfig: SdkConfig? = SdkPreferences.getInstance(analyzer.context as Context).sdkConfig
                val featureFlags: FeatureFlags = FeatureFlags.getInstance(analyzer.context as Context)
                val overSpeeding: EventType = EventType.OverSpeeding
                // Evaluates to true when the speeding phase is finished, which includes the
                // disabled and no-trail cases, and to false when it must be retried.
                speedingDone = run detectSpeeding@{
                  // If no default detector is for over-speeding, or the feature gate is off, a
                  // TripTask with kind 3 is posted and the phase counts as done.
                  if (!SdkHelpers.getDefaultDetectors(analyzer.context as Context, sdkConfig)
                      .any { it.eventType == overSpeeding } ||
                    !FeatureGates.isSpeedingDetectionEnabled(featureFlags)
                  ) {
                    SdkUtils.logDebug("PostTripAnalyzer", "detectSpeedingEvents",
                      "Overspeeding is not enabled in event detection sdk config")
                    EventDispatcher.getInstance(analyzer.context as Context).post(TripTask(analyzer, dataStore, trip, 3))
                    return@detectSpeeding true
                  }
                  SdkUtils.logDebug("PostTripAnalyzer", "detectSpeedingEvents",
                    "Performing speeding detection for trip: %d", trip.timestamp)
                  val trailPoints: ArrayList<TripTrail> = NetworkUtils.getTripTrailsWithBoundaryPoints(dataStore, trip.timestamp, trip.timestampEnd)
                  // With no trail points there is nothing to check against speed limits, so a
                  // TripTask with kind 1 is posted and the phase counts as done.
                  if (trailPoints.isEmpty()) {
                    SdkUtils.logDebug("PostTripAnalyzer", "detectSpeedingEvents", "No trip trail point found")
                    EventDispatcher.getInstance(analyzer.context as Context).post(TripTask(analyzer, dataStore, trip, 1))
                    return@detectSpeeding true
                  }
                  // Detectors are scanned in order. The first over-speeding detector that passes
                  // the native check decides the result, and one that fails the check lets the
                  // scan go on.
                  for (config: EnabledEventDetector in SdkHelpers.getDefaultDetectors(analyzer.context as Context, sdkConfig)) {
                    if (config.eventType == EventType.OverSpeeding) {
                      // Loads the native library holder before the JNI call
                      val nativeLibraries = EventManagerUtil.nativeDetectorNames
                      // Once this check passes, the phase ends here: true only if speed-limit data
                      // comes back, and false if the job is cancelled or the fetch gives null.
                      if (cdetectorlibJNI.sbbbf9d0(config.eventDetectorId)) {
                        if (!(analyzer.job as CoroutineJob).isCancelled) {
                          // Gives the body on 200 and an empty array on 204 or 99. It gives null
                          // when fetching is turned off, when all three attempts fail, when the
                          // job is cancelled, or when building the request throws JSONException.
                          val speedLimitData: ByteArray? = run fetchSpeedLimits@{
                            if (speedLimitFetchEnabled) {
                              val fetchContext = analyzer.context as Context
                              val fetchJob = analyzer.job as CoroutineJob
                              val fetchPreferences: SdkPreferences = SdkPreferences.getInstance(fetchContext)
                              val apiKey: String = fetchPreferences.gallevoConfiguration!!.sdkKey
                              try {
                                // The request carries the trip start, the driver id, the computed
                                // query points and the full trail, each point serialized by its
                                // own toJson.
                                val request = JSONObject()
                                request.put("timestamp", trip.timestamp)
                                request.put("driver_id", fetchPreferences.driverId)
                                val queryPoints: ArrayList<SpeedLimitInfo> =
                                  SdkHelpers.computeSpeedLimitQueryPoints(dataStore, trip.timestamp, trip.timestampEnd, trailPoints)
                                val queryPointsJson = JSONArray()
                                for (point in queryPoints) {
                                  queryPointsJson.put(point.toJson())
                                }
                                request.put("speed_limit_query_points", queryPointsJson)
                                val trailJson = JSONArray()
                                for (trail in trailPoints) {
                                  trailJson.put(trail.toJson())
                                }
                                request.put("trail", trailJson)
                                var attempt = 0
                                // Up to three attempts are made with no delay between them, and
                                // every other status uses up one attempt; for example 500, 500,
                                // 200 gives the third response's body.
                                while (attempt < 3 && !fetchJob.isCancelled) {
                                  val response: HttpResponse = ApiClient.client.post(
                                    "speedLimit",
                                    fetchContext,
                                    "/v2/posted_speed_limit",
                                    request,
                                    apiKey,
                                    null,
                                    null
                                  )
                                  val code: Int = response.statusCode
                                  if (code == 200) {
                                    return@fetchSpeedLimits response.body
                                  }
                                  if (code == 204 || code == 99) {
                                    return@fetchSpeedLimits ByteArray(0)
                                  }
                                  attempt++
                                }
                                return@fetchSpeedLimits null
                              } catch (e: JSONException) {
                                SdkUtils.log("SpeedLimitFetcher", "getSpeedLimits", 6, null,
                                  MessageFormatter.appendThrowable(e, NetworkUtils.createLogBuilder("getSpeedLimit error:")))
                              }
                            }
                            null
                          }
                          // An empty array is not null, so 204 and 99 also post a
                          // SpeedLimitResultTask with no data.
                          if (speedLimitData != null) {
                            SdkUtils.logDebug("PostTripAnalyzer", "detectSpeedingEvents",
                              "Data fetched for speed limit query points")
                            CallbackRunner.post(analyzer.context as Context,
                              SpeedLimitResultTask(analyzer, speedLimitData, dataStore, trip, 5))
                            return@detectSpeeding true
                          }
                        }
                        // Returning false leaves the speeding phase unmarked, so the next run
                        // fetches again.
                        return@detectSpeeding false
                      }
                    }
                  }
                  // Reached when no over-speeding detector passes the native check, so a TripTask
                  // with kind 2 is posted and the phase counts as done.
                  SdkUtils.logDebug("PostTripAnalyzer", "detectSpeedingEvents",
                    "Posted speed limit is not enabled in sdk config")
                  EventDispatcher.getInstance(analyzer.context as Context).post(TripTask(analyzer, dataStore, trip, 2))
                  true
                }
                if (speedingDone) {
                  // The phase is recorded only on success, and this is what lets a later run skip
                  // it.
                  analyzer.markPhaseCompleted(trip.timestamp, "speeding")
                }
              } else {
                speedingDone = true
              }
              // Returning exits run entirely, so later trips in the list wait for another run even
              // though this trip's speeding phase has already run.
              if (!taggingDone) {
                SdkUtils.logDebug("TripAnalyzerTask", "analyzeTrips",
                  "Post trip analysis failed for trip: %d", trip.timestamp)
                return
              }
              if (tripTask != null) {
                val sdkConfig: SdkConfig? = (analyzer.database as SdkPreferences).sdkConfig
                val tripDetectionSdkConfig: TripDetectionSdkConfig? =
                  if (sdkConfig == null) null else sdkConfig.tripDetection
                // The processor is created with the trip-detection section of the config, or null
                // when there is no config.
                val tripProcessor: TripProcessor = tripTask.create(trip, tripDetectionSdkConfig, job)
                // A TripTask carrying the processor is posted only when the processor's verdict
                // differs from the trip's stored type.
                if (tripProcessor.verdict != trip.tripTypeV2) {
                  EventDispatcher.getInstance(analyzer.context as Context)
                    .post(TripTask(trip, tripProcessor, dataStore))
                }
                // The continuation is resumed before the status is read, and any status other than
                // DONE stops the whole run.
                tripProcessor.resumeContinuation.invoke()
                if (tripProcessor.status != CompletionState.DONE) {
                  SdkUtils.logDebug("TripAnalyzerTask", "analyzeTrips",
                    "Post trip analysis failed for trip: %d", trip.timestamp)
                  return
                }
              }
              // This check comes after the trip processor, so the processor still runs for a trip
              // whose speeding phase must be retried.
              if (!speedingDone) {
                SdkUtils.logDebug("TripAnalyzerTask", "analyzeTrips",
                  "Post trip analysis failed for trip: %d", trip.timestamp)
                return
              }
              // Reached only when tagging, the trip processor and speeding have all finished, and
              // then a TripTask with kind 0 is posted.
              EventDispatcher.getInstance(tripContext).post(TripTask(analyzer, dataStore, trip, 0))
            } else {
              // Reached when the trip started a day or more before now.
              SdkUtils.logDebug("PostTripAnalyzer", "analyzeTrip",
                "Marking the trip as analyzed because of timeout")
              EventDispatcher.getInstance(tripContext).post(MarkTripAnalyzedTask(analyzer, tripContext, trip, dataStore))
            }
          }
          // Also logged for invalid trips and timed-out trips, because both fall through to this
          // line.
          SdkUtils.logDebug("TripAnalyzerTask", "analyzeTrips",
            "Post trip analysis succeeded for trip: %d", trip.timestamp)
        }
      }
      2 -> BluetoothConnectionStatusReceiver.handleIntent(
        target as BluetoothConnectionStatusReceiver,
        context,
        data as Intent
      )
      3 -> NoPowerLocationUpdateReceiver.handleIntent(
        target as NoPowerLocationUpdateReceiver,
        context,
        data as Intent
      )
      4 -> UserActivityReceiver.handleActivityChange(
        target as UserActivityReceiver,
        context,
        data as ActivityChange
      )
      else -> {
        // The callback manager is initialized only if it does not exist yet.
        if (NetworkUtils.sdkCallbackManager == null) {
          NetworkUtils.getInstance().initialize(context)
        }
        val gallevoImpl: GallevoImpl = GallevoImpl.getOrCreateInstance(context)!!
        // Must run on the main thread, so work of this kind has to be posted there.
        SdkHelpers.assertMainThread()
        gallevoImpl.getBluetoothManager().refreshNetworkState(context)
        // In this branch data is itself a Context, and it is used for the second instance lookup
        // and the permission checks.
        val receiverContext = data as Context
        val gallevo: GallevoImpl? = GallevoImpl.getOrCreateInstance(receiverContext)
        if (gallevo != null) {
          val tripManager: TripManager? = gallevo.getTripManager()
          // Tears down and stops tracking when the mode-specific location permission is granted
          // but the stored preference says location permission is absent.
          if (PermissionUtils.hasLocationPermissionForMode(receiverContext) &&
            !SdkPreferences.getInstance(receiverContext).hasLocationPermission()
          ) {
            val gallevoImpl2: GallevoImpl? = GallevoImpl.getOrCreateInstance(receiverContext)
            if (gallevoImpl2 != null) {
              gallevoImpl2.onTearDown()
              gallevoImpl2.stopTracking()
            }
          }
          // Tracking is started only when the instance has no pause manager.
          if (gallevo.getPauseManager() == null) {
            gallevo.startTracking(receiverContext, 0)
          }
          SdkHelpers.logPowerSaverStatus(receiverContext)
        }
      }
    }
  }
}
