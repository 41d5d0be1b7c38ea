/*
 * Gathers the static helpers the SDK's trip pipeline calls around a trip. They read a trip and its
 * events, trail, insight and vehicle from a DataStore into the public DriveInfo, or into a
 * TripSummary trimmed to an upload byte budget. They also score trips with the native detector
 * library and queue JSON debug records through the SDK data manager. Business-hours JSON flows
 * through parseShiftIntervals and parseShiftSlotTime into either a merged per-day ShiftSchedule or
 * a flat ShiftDetail. fetchSdkAuthResponse authenticates either directly or through a proxy URL
 * read from the manifest and cached in SdkUtils.cachedValue, using an RSA-encrypted one-time
 * passphrase and at most one retry. Alongside these sit small checks for network, Wi-Fi and
 * telephony, PendingIntent and alarm helpers, and onSdkBroadcast, which clears queued callbacks;
 * the only state held in this object is the lazily created callback manager.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.ShiftInterval as ShiftSlot
import com.gallevo.sdk.core.ShiftTime as SlotTime
import com.gallevo.sdk.core.LocalBroadcastManager as LocalBroadcaster
import com.gallevo.sdk.core.TripEventType as CallbackType
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import com.gallevo.sdk.services.JobResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.DeadSystemException
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.gallevo.sdk.DriveInfo
import com.gallevo.sdk.PhonePosition
import com.gallevo.sdk.GallevoDayOfWeek
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoEventSeverity
import com.gallevo.sdk.GallevoEventType
import com.gallevo.sdk.GallevoRegion
import com.gallevo.sdk.GallevoTurnDirection
import com.gallevo.sdk.GallevoUserMode
import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.cdetectorlib.CEventData
import com.gallevo.sdk.cdetectorlib.CEventDataList
import com.gallevo.sdk.cdetectorlib.CEventList
import com.gallevo.sdk.cdetectorlib.CLoggerConfig
import com.gallevo.sdk.cdetectorlib.CStringList
import com.gallevo.sdk.cdetectorlib.CTripFeatures
import com.gallevo.sdk.cdetectorlib.CTripInfo
import com.gallevo.sdk.cdetectorlib.CTripScore
import com.gallevo.sdk.cdetectorlib.CTripScorer
import com.gallevo.sdk.cdetectorlib.`CTripScorer$Config`
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.DetectorInfo
import com.gallevo.sdk.data.DistractedDrivingPhoneState
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.SpeedLimitDataPoint
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.core.VehicleType as TripType
import com.gallevo.sdk.data.TripInsight
import com.gallevo.sdk.data.TripSummary
import com.gallevo.sdk.data.TripTimestampPoint
import com.gallevo.sdk.data.TripTrail
import com.gallevo.sdk.data.GallevoBluetoothDevice
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.CollisionEventHandler
import com.gallevo.sdk.manager.GeofenceManager
import com.gallevo.sdk.receiver.SetupReceiver
import com.gallevo.sdk.utilities.JLoggerSink

import drive.data.AccidentEvent
import drive.data.DriveStartInfo
import drive.data.DrivingEvent
import drive.data.DrivingMode
import drive.data.ExtrapolationDetails
import drive.data.LocationPoint
import drive.data.LogLevel
import drive.data.Period
import drive.data.ShiftDetail
import drive.data.ShiftInterval
import drive.data.ShiftTime
import drive.data.TimedLocation
import drive.data.Vector3D
import drive.data.VehicleTaggingDetails
import drive.data.GallevoSettings

import app.autocapture.ComponentHooks


import cryptor.CryptorKeyBuilder


import sorting.WaypointComparator

import app.widget.CommonUtils as ExceptionUtils

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

import javax.crypto.Cipher

import org.cryptonode.jncryptor.CryptorException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents core utility functions
 */
object NetworkUtils {

  /**
   * Byte budget for one uploaded trip summary, 196608 = 192 × 1024. buildTripSummary spends it in
   * a fixed order: events first, then trail points with what remains, then the speed-limit data. A
   * trip with heavy events therefore leaves less room for its trail.
   */
  private const val MAX_TRIP_SUMMARY_SIZE_BYTES_FOR_UPLOAD = 196608

  @JvmField var sdkCallbackManager: SdkCallbackManager? = null

  /**
   * Queues one "TripFeatures" debug record per entry of the string list read from the native
   * features object, each tagged with the trip's start and end. Each record goes through
   * saveTripFeatureToDebugData, so a feature whose JSON fails to parse is logged and skipped while
   * the rest are still queued.
   */
  @JvmStatic fun saveTripFeatures(
    tripFeatures: CTripFeatures,
    sdkPreferences: SdkPreferences,
    trip: Trip,
    context: Context
  ) {
    val cStringList = CStringList(cdetectorlibJNI.s25154b9_s0d8b52c(tripFeatures.nativePtr, tripFeatures))
    for (i in 0 until cdetectorlibJNI.CStringList_doSize(cStringList.nativePtr, cStringList)) {
      val tripStart = trip.timestamp
      val tripEnd = trip.timestampEnd
      // The same list entry i serves both as the sub-type written on the debug record and as the
      // key used to fetch that feature's JSON text from the native object.
      val tripFeatureSubKey = cdetectorlibJNI.CStringList_doGet(cStringList.nativePtr, cStringList, i)
      val tripFeatureKey = cdetectorlibJNI.CStringList_doGet(cStringList.nativePtr, cStringList, i)
      saveTripFeatureToDebugData(
          sdkPreferences, tripStart, tripEnd,
          tripFeatureSubKey,
          cdetectorlibJNI.s25154b9_s9905a4d(tripFeatures.nativePtr, tripFeatures, tripFeatureKey),
          context
      )
    }
  }

  /**
   * Builds one debug record and queues it under type "TripFeatures" on the SDK's data manager. The
   * record is a trip header from DebugDataManager.createTripJson plus tripTimestamp,
   * tripTimestampEnd and subType, with the feature text parsed as the data object. Any
   * JSONException, including feature text that is not a JSON object, is logged at ERROR and
   * nothing is queued.
   */
  @JvmStatic fun saveTripFeatureToDebugData(
    sdkPreferences: SdkPreferences,
    tripStart: Long,
    tripEnd: Long,
    subType: String,
    tripFeature: String,
    context: Context
  ) {
    try {
      val debugObject: JSONObject = DebugDataManager.createTripJson(sdkPreferences, tripStart, tripEnd)
      debugObject.put("tripTimestamp", tripStart)
      debugObject.put("tripTimestampEnd", tripEnd)
      debugObject.put("subType", subType)

      // Parsing comes before the SDK lookup, so malformed feature text aborts before the data
      // manager is touched. The !! below throws NullPointerException if no SDK instance is
      // returned, and that is not caught here.
      val dataObject = JSONObject(tripFeature)
      val sdk = GallevoImpl.getOrCreateInstance(
          context
      )
      sdk!!.getDataManager().enqueueDebugData(
          "TripFeatures",
          debugObject,
          dataObject
      )

    } catch (ex: JSONException) {
      SdkUtils.logMessage(
          "TripUtil",
          "saveTripFeature",
          Log.ERROR,
          null,
          ExceptionUtils.appendJsonMessage(ex, createLogBuilder("JsonException in TripFeatures debug data: "))
      )
    }

  }

  /**
   * Records when the trip-end decision was taken and why the trip started, as sub-type
   * "AdditionalInfo" of the "TripFeatures" debug type. The object is turned into text and handed
   * to saveTripFeatureToDebugData, which parses it back.
   */
  @JvmStatic fun saveAdditionalInfoToDebugData(
    sdkPreferences: SdkPreferences,
    trip: Trip,
    context: Context
  ) {
    val dataObject = JSONObject()
    try {
      dataObject.put("tripEndDecisionTimestamp", trip.tripEndDecisionTimestamp)
      dataObject.put("tripStartReason", trip.tripStartReason.value)
    } catch (ex: JSONException) {
      SdkUtils.logDebug(
          "TripUtil",
          "saveAdditionalInfoToDebugData",
          ExceptionUtils.appendJsonMessage(ex, createLogBuilder("JsonException in AdditionalInfo debug data: "))
      )
      // A failed put means no record at all rather than a partial one.
      return
    }

    saveTripFeatureToDebugData(
        sdkPreferences, trip.timestamp, trip.timestampEnd,
        "AdditionalInfo", dataObject.toString(), context
    )
  }

  /**
   * Sets the debug timestamp to the current time when the trip holds a production accident from
   * any detector other than "mock_collision". Failing that, a near-accident that EventManagerUtil
   * rates as high confidence also counts. Whatever the outcome, it then saves the trip and a
   * TripTimestampPoint spanning it, so callers depend on it to persist the trip too.
   */
  @JvmStatic fun setDebugTimestampOnAccident(
    sdkPreferences: SdkPreferences,
    dataStore: DataStore,
    trip: Trip
  ) {
    val eventTypes = dataStore.getEventsOfType(trip.timestamp, trip.timestampEnd, EventType.Accident)
    var shouldSetTimestamp = false
    for (accidentEvent in eventTypes) {
      // Non-production accidents never set the timestamp, whether mock or not.
      if (!accidentEvent.prod) {
        continue
      }

      // Any production accident other than a mock collision counts
      if (accidentEvent.eventDetectorId != "mock_collision") {
        shouldSetTimestamp = true
        break
      }
    }

    // Near-accidents are queried only when no qualifying accident was found; the first
    // high-confidence one ends the search.
    if (!shouldSetTimestamp) {
      val nearAccidentEvents = dataStore.getEventsOfType(
          trip.timestamp, trip.timestampEnd, EventType.NearAccident
      )
      for (nearAccident in nearAccidentEvents) {
        if (EventManagerUtil.isHighConfidenceNearAccident(nearAccident)) {
          shouldSetTimestamp = true
          break
        }
      }
    }

    if (shouldSetTimestamp) {
      // The stored value is the clock at processing time, not the accident's own timestamp.
      val occurredTimestamp = SystemClockHolder.now()
      SdkUtils.logDebug(
          "TripUtil", "setDebugTimestampOnAccident",
          "Set debug timestamp on accident : %d", occurredTimestamp
      )
      sdkPreferences.setDebugTimestamp(occurredTimestamp)
    }

    // Runs on every call, after the timestamp decision.
    dataStore.saveTrip(trip)
    val tripTimestampPoint = TripTimestampPoint()
    tripTimestampPoint.timestamp = trip.timestamp
    tripTimestampPoint.timestampEnd = trip.timestampEnd
    dataStore.saveTimestampPoint(tripTimestampPoint)
  }

  /**
   * The message is formatted only when the check fails, so callers pay nothing for formatting on
   * the success path. Placeholders follow formatMessage, where only "%s" is substituted.
   */
  @JvmStatic fun requireNonNull(reference: Any?, errorMessageTemplate: String, vararg args: Any?) {
    if (reference == null) {
      throw NullPointerException(formatMessage(errorMessageTemplate, *args))
    }
  }

  /**
   * Adds a connection to the timeline of a device, creating the device entry if needed.
   *
   * @param root JsonObject holding all devices:
   *     "deviceId": {
   *        "majorClass": -1,
   *        "minorClass": -1,
   *        "connectionTimeline": [
   *           {
   *              "connectionTimestamp": 1000000000,
   *              "disconnectionTimestamp": 2000000000
   *           }
   *       ]
   *   }
   * @param deviceId device address.
   * @param connectionTimestamp same as `connectionTimestamp` in `connectionTimeline`.
   * @param disconnectionTimestamp same as `disconnectionTimestamp` in `connectionTimeline`.
   * @param majorClass stored only when the device entry is created
   * @param minorClass stored only when the device entry is created
   * @throws JSONException
   */
  @JvmStatic fun addBluetoothConnectionTimeline(
    root: JSONObject,
    deviceId: String,
    connectionTimestamp: Long,
    disconnectionTimestamp: Long,
    majorClass: Int,
    minorClass: Int
  ) {
    // For an existing entry only the timeline grows; majorClass and minorClass from later calls
    // are ignored. Example: calls for "A" with classes (1,2) and then (3,4) leave classes 1 and 2
    // and a two-element timeline in call order.
    val device: JSONObject
    if (root.has(deviceId)) {
      device = root.getJSONObject(deviceId)
      val connections = device.getJSONArray("connectionTimeline")
      val connection = JSONObject()
      connection.put("connectionTimestamp", connectionTimestamp)
      connection.put("disconnectionTimestamp", disconnectionTimestamp)
      connections.put(connection)
      // getJSONArray returns the stored array, so the append above already changed it; putting the
      // same array back leaves the structure as it is.
      device.put("connectionTimeline", connections)
    } else {
      device = JSONObject()
      val connections = JSONArray()
      val connection = JSONObject()
      connection.put("connectionTimestamp", connectionTimestamp)
      connection.put("disconnectionTimestamp", disconnectionTimestamp)
      connections.put(connection)
      device.put("connectionTimeline", connections)
      device.put("minorClass", minorClass)
      device.put("majorClass", majorClass)
    }
    // For a new device this adds the entry; for an existing one it stores the same object again.
    root.put(deviceId, device)
  }

  /**
   * Logs every settings error and then every warning at debug level, one line each, carrying only
   * the type name of each entry.
   */
  @JvmStatic fun logGallevoSettings(settings: GallevoSettings) {
    for (error in settings.errors) {
      SdkUtils.logDebug(
          "GallevoSettingsUtil", "logGallevoSettings",
          createLogBuilder("settings error: ").append(error.type.name).toString()
      )
    }

    for (warning in settings.warnings) {
      SdkUtils.logDebug(
          "GallevoSettingsUtil", "logGallevoSettings",
          createLogBuilder("settings warning: ").append(warning.type.name).toString()
      )
    }
  }

  /**
   * True on the looper of ZdThreads.handler, or on any thread whose name starts with
   * "ZDExecService1".
   */
  @JvmStatic fun isZDExecThread(): Boolean {
    return Looper.myLooper() === ZdThreads.handler.looper ||
        Thread.currentThread().name.startsWith("ZDExecService1")
  }

  /**
   * Reads misc.businessHoursEnabled from the stored SDK config. A missing config, a missing misc
   * block or a null flag all give false, the same answer isBusinessHoursEnabled gives.
   */
  @JvmStatic fun isCentralFlagTrue(context: Context): Boolean {
    val config = SdkPreferences.getInstance(context).sdkConfig
    if (config != null) {
      val miscConfig = config.misc
      if (miscConfig != null) {
        val enabled = miscConfig.businessHoursEnabled
        if (enabled != null && enabled) {
          return true
        }
      }
    }
    return false
  }

  /**
   * Fills the caller's DriveInfo for the trip starting at tripTimestamp and reports whether it
   * could. Data comes from buildTripSummary, so events and trail points are already trimmed to the
   * upload budget before they reach the public object. Returns false, leaving driveInfo untouched,
   * when there is no data store or no stored trip.
   */
  @JvmStatic fun populateDriveInfo(
    dataStore: DataStore?,
    tripTimestamp: Long,
    driveInfo: DriveInfo
  ): Boolean {
    if (dataStore == null) {
      SdkUtils.logDebug(
          "GallevoIntent", "populateDriveInfo",
          "CentralDataStore is null"
      )
      return false
    }

    // The trip is looked up by its start timestamp, which is also the key every other query here
    // uses.
    val trip = dataStore[Trip::class.java, tripTimestamp]
    if (trip == null) {
      SdkUtils.logDebug(
          "GallevoIntent", "populateDriveInfo",
          "No trip in DB with trip timestamp: %d", tripTimestamp
      )
      return false
    }

    val tripSummary = buildTripSummary(trip, dataStore)
    // Trip Summary
    val tripHeader = tripSummary.trip
    // The public drive id is the start timestamp in decimal, so 123456 becomes "123456".
    driveInfo.driveId = java.lang.Long.valueOf(tripHeader.timestamp).toString()
    driveInfo.startTimeMillis = tripHeader.timestamp
    driveInfo.endTimeMillis = tripHeader.timestampEnd

    // Only trips that ended with reason "MaxTripTime" get the UnexpectedTripDuration warning.
    if (tripHeader.tripEndReason == "MaxTripTime") {
      driveInfo.warnings.add(DrivingMode.UnexpectedTripDuration)
    }

    // Empty ids become null, so the public object never carries "".
    driveInfo.trackingId = nullIfEmpty(tripHeader.trackingId)
    driveInfo.sessionId = nullIfEmpty(tripHeader.sessionId)
    driveInfo.driveType = SdkUtils2.getDriveType(tripHeader)

    val tripType = tripHeader.tripTypeV2
    // Only DRIVE trips get a vehicle type. A Motorcycle trip type gives MOTORCYCLE and every other
    // type gives CAR; IDLE and INVALID drives get null.
    driveInfo.vehicleType =
      if (SdkUtils2.getDriveType(tripHeader) != GallevoDriveType.DRIVE) null
      else if (tripType === TripType.Motorcycle) GallevoVehicleType.MOTORCYCLE
      else GallevoVehicleType.CAR

    // Only Driver and Passenger have a public user mode; every other trip type, including Drive
    // and Motorcycle, is UNAVAILABLE.
    driveInfo.userMode = when (tripHeader.tripTypeV2) {
      TripType.Driver -> GallevoUserMode.DRIVER
      TripType.Passenger -> GallevoUserMode.PASSENGER
      else -> GallevoUserMode.UNAVAILABLE
    }

    // Only a mounted phone is reported as MOUNT; every other mount type maps to UNKNOWN.
    driveInfo.phonePosition =
      when (tripHeader.phonePosition) {
        MountType.Unknown -> PhonePosition.UNKNOWN
        MountType.Mount -> PhonePosition.MOUNT
        else -> PhonePosition.UNKNOWN
      }

    // A null insurance period stays null, and toInsurancePeriod also returns null for values
    // outside its three periods.
    driveInfo.insurancePeriod = tripHeader.insurancePeriod?.let { toInsurancePeriod(it) }

    // INVALID drives keep whatever driveInfo already held for distance, speeds, waypoints, events,
    // ratings, score and extrapolation. Vehicle tagging below is still filled for them.
    if (driveInfo.driveType != GallevoDriveType.INVALID) {
      // If not INVALID, this will be DRIVE or IDLE, thus the same metrics.
      driveInfo.distanceMeters = tripHeader.distance
      driveInfo.averageSpeed = tripHeader.averageSpeed
      driveInfo.maxSpeed = tripHeader.maxSpeed

      val ddTrail: MutableList<TripTrail> = tripSummary.tripTrail
      val ddEvents: List<Event> = tripSummary.events

      // Waypoints merge every trail point with the start and end of each production event, then
      // are sorted by WaypointComparator(11). Each event thus contributes two entries placed among
      // the trail points.
      val waypoints: ArrayList<TimedLocation> = arrayListOf()

      ddTrail.forEach {
        waypoints.add(TimedLocation(
          LocationPoint(it.latitude, it.longitude),
          it.timestamp))
      }

      ddEvents.forEach {
        if (!it.prod) {
          // Acts as continue, so non-production events add no waypoints.
          return@forEach
        }
        waypoints.add(TimedLocation(
          LocationPoint(it.latitudeStart, it.longitudeStart),
          it.timestamp))
        waypoints.add(TimedLocation(
          LocationPoint(it.latitudeEnd, it.longitudeEnd),
          it.timestampEnd))
      }

      waypoints.sortWith(WaypointComparator(11))
      driveInfo.waypoints = waypoints

      // An event becomes public only if it is production, is not the first accident callback as
      // judged by CollisionEventHandler, and has a public counterpart for its internal type.
      // Events without a counterpart come out as null and are skipped below.
      for (ddEvent in tripSummary.events) {
        if (ddEvent.prod &&
          !CollisionEventHandler.isFirstAccidentCallback(ddEvent)) {
          val publicEventType = DataTypes.toEventType(ddEvent.eventType)
          val publicDrivingEvent: DrivingEvent?
          if (publicEventType == null) {
            publicDrivingEvent = null
          } else {
            publicDrivingEvent = DrivingEvent()
            publicDrivingEvent.type = publicEventType
            publicDrivingEvent.startTime = ddEvent.timestamp
            publicDrivingEvent.endTime = ddEvent.timestampEnd
            publicDrivingEvent.startLocation = LocationPoint(ddEvent.latitudeStart,
              ddEvent.longitudeStart)
            publicDrivingEvent.endLocation = LocationPoint(ddEvent.latitudeEnd,
              ddEvent.longitudeEnd)
            publicDrivingEvent.severity =
              when (ddEvent.eventType) {
                // Severity is read from the event only for hard brakes and aggressive
                // accelerations, whose native severity code is mapped through GpsAccuracy. Every
                // other type reports NOT_AVAILABLE.
                EventType.HardBrake, EventType.AggressiveAcceleration -> {
                  val severity = GpsAccuracy.swigToEnum(ddEvent.severity)
                  when (severity) {
                    GpsAccuracy.NOT_AVAILABLE -> GallevoEventSeverity.NOT_AVAILABLE
                    GpsAccuracy.LOW -> GallevoEventSeverity.LOW
                    GpsAccuracy.HIGH -> GallevoEventSeverity.HIGH
                    else -> {
                      IllegalStateException(
                        createLogBuilder("Unknown severity: ").append(severity.name).toString())
                      GallevoEventSeverity.NOT_AVAILABLE
                    }
                  }
                }
                else -> GallevoEventSeverity.NOT_AVAILABLE
              }
            // Speeding events reuse the acceleration vector to carry three speeds: X is the speed
            // limit, Y the maximum user speed and Z the user speed. Each is -1.0 when its key is
            // absent. Example: "speed_limit_mph": 60 gives X = 60 × 0.44694… ≈ 26.82. If the data
            // is not valid JSON, no vector is attached; if a value fails to read, the vector stays
            // attached with the components set so far.
            if (publicEventType == GallevoEventType.SPEEDING) {
              try {
                val jsonObj = JSONObject(ddEvent.data)
                val accelerationVector = Vector3D()
                publicDrivingEvent.accelerationVector = accelerationVector
                // Speeds in the event data are in mph, converted to m/s
                accelerationVector.componentX =
                  if (jsonObj.has("speed_limit_mph"))
                    jsonObj.getDouble("speed_limit_mph") * 0.4469444444444444
                  else
                    -1.0
                accelerationVector.componentY =
                  if (jsonObj.has("max_user_speed_mph"))
                    jsonObj.getDouble("max_user_speed_mph") * 0.4469444444444444
                  else
                    -1.0
                accelerationVector.componentZ =
                  if (jsonObj.has("user_speed_mph"))
                    jsonObj.getDouble("user_speed_mph") * 0.4469444444444444
                  else
                    -1.0
              } catch (e: JSONException) {
                SdkUtils.logDebug(
                  "PublicAPIUtility",
                  "getGallevoEvent",
                  "Error parsing speeding event.data %s",
                  e.toString()
                )
              }
            }
            else if (publicEventType == GallevoEventType.HARD_TURN) {
              // The hard-turn direction is read from the event data under the key the native
              // library supplies, and the native library parses it into a turn type. Only hard
              // left and hard right set a direction; anything else leaves turnDirection unset. A
              // missing key throws JSONException, which is logged, and the event is still added
              // without a direction.
              try {
                val jsonObj = JSONObject(ddEvent.data)
                when (TurnDirection.swigToEnum(cdetectorlibJNI.CHardTurnEvent_turnTypeFromString(
                  jsonObj.get(cdetectorlibJNI.CHardTurnEvent_turnTypeKey()).toString()))) {
                  TurnDirection.HARD_LEFT ->
                    publicDrivingEvent.turnDirection = GallevoTurnDirection.LEFT
                  TurnDirection.HARD_RIGHT ->
                    publicDrivingEvent.turnDirection = GallevoTurnDirection.RIGHT
                  else -> {}
                }
              } catch (e: JSONException) {
                SdkUtils.logDebug(
                  "PublicAPIUtility",
                  "getGallevoEvent",
                  "Error parsing hard turn event.data %s",
                  e.toString()
                )
              }
            }
          }
          // Events with no public type are dropped here; all others are added in stored order.
          if (publicDrivingEvent == null) {
            continue
          }
          driveInfo.events.add(publicDrivingEvent)
        }
      }
      // Star ratings are copied only when the trip has an insight; without one the ratings keep
      // their prior values.
      val tripInsight = tripSummary.tripInsight
      if (tripInsight != null) {
        driveInfo.eventRatings.aggressiveAccelerationRating =
            EventManagerUtil.toPublicStarRating(
                tripInsight.rapidAccelerationRating)
        driveInfo.eventRatings.hardBrakeRating =
            EventManagerUtil.toPublicStarRating(
                tripInsight.hardBrakeRating)
        driveInfo.eventRatings.hardTurnRating =
            EventManagerUtil.toPublicStarRating(
                tripInsight.hardTurnRating)
        driveInfo.eventRatings.speedingRating =
            EventManagerUtil.toPublicStarRating(
                tripInsight.overSpeedingRating)
        driveInfo.eventRatings.phoneHandlingRating =
            EventManagerUtil.toPublicStarRating(
                tripInsight.phoneUseRating)
      }
      // The score is the insight score multiplied by 100 and rounded, so 0.876 gives 88. It is -1
      // when there is no insight or its score is negative.
      driveInfo.score.value =
          if (tripInsight != null && tripInsight.gallevoScore >= 0.0)
              Math.round(tripInsight.gallevoScore * 100.0).toInt()
          else
              -1

      // -1.0 marks a trip without extrapolation. Any other value, 0.0 included, produces details
      // with the estimated start location.
      val extrapolatedDistance = tripHeader.extrapolatedDistance
      if (extrapolatedDistance != -1.0) {
        val extrapolationDetails = ExtrapolationDetails()
        extrapolationDetails.extrapolatedDistance = extrapolatedDistance
        val estimatedLocation = LocationPoint(
            tripHeader.estimatedStartLocationLatitude, tripHeader.estimatedStartLocationLongitude)
        extrapolationDetails.estimatedStartLocation = estimatedLocation
        driveInfo.extrapolationDetails = extrapolationDetails
      }
    }

    // Vehicle tagging comes from the first vehicle stored for the trip and is filled for every
    // drive type, INVALID included.
    val vehicle = tripSummary.vehicle
    if (vehicle != null) {
      val vehicleId = vehicle.vehicleId
      val isTaggedByBeacon = vehicle.isTaggedByBeacon
      val isTaggedByBluetoothStereo = vehicle.isTaggedByBluetoothStereo
      val vehicleDetails = VehicleTaggingDetails()
      vehicleDetails.vehicleId = vehicleId
      vehicleDetails.isTaggedByBeacon = isTaggedByBeacon
      vehicleDetails.isTaggedByBluetoothStereo = isTaggedByBluetoothStereo
      driveInfo.vehicleTaggingDetails = vehicleDetails
    }

    // true means the trip was found, not that any particular field changed.
    return true
  }

  /**
   * Returns the ISO country code of the current network, falling back to the SIM's when the
   * network one is empty. It is lowercased with Locale.US so the result does not depend on the
   * device language; "US" becomes "us". Without a telephony service it returns "".
   */
  @JvmStatic fun getNetworkCountryCode(context: Context): String {
    val telephonyManager
        = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?) ?: return ""
    var country: String = telephonyManager.networkCountryIso
    if (country.isEmpty()) {
      country = telephonyManager.simCountryIso
    }

    country = country.lowercase(Locale.US)

    return country
  }

  /**
   * Re-arms SetupReceiver to fire one year from now. Cancelling first removes any alarm already
   * set for the same PendingIntent (request code 0), so repeated calls keep a single alarm.
   * ELAPSED_REALTIME counts time since boot and does not wake the device. The !! throws if no
   * PendingIntent is returned.
   */
  @JvmStatic fun setSetupAlarm(context: Context) {
    val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val setupIntent = getReceiverPendingIntent(context, SetupReceiver::class.java, 0, 0)!!

    alarm.cancel(setupIntent)
    val timeout: Long = 31536000000L /* 1 year in ms. */
    alarm.set(AlarmManager.ELAPSED_REALTIME,
      SystemClock.elapsedRealtime() + timeout, setupIntent)
    SdkUtils.logDebug(
      "SetupAlarmManager", "setAlarm",
      "Setting setupAlarm for 31536000 secs")
  }


  /**
   * Negation of ConnectivityManager.isActiveNetworkMetered, read through the application context.
   */
  @JvmStatic fun isNetworkUnmetered(context: Context): Boolean {
    val cm = context.applicationContext
      .getSystemService(Context.CONNECTIVITY_SERVICE)
      as ConnectivityManager
    return !cm.isActiveNetworkMetered
  }

  /**
   * Decides the trip's type from its stored type, its vehicle association and its speeds. As a
   * side effect, a null tripTypeV2 is set to Drive on the trip itself. The trip counts as
   * associated when getVehicleIdForTrip returns a non-empty id.
   */
  @JvmStatic fun inferTripType(trip: Trip, dataStore: DataStore): TripType? {
    if (trip.tripTypeV2 == null) {
      trip.tripTypeV2 = TripType.Drive
    }
    val isAssociatedToAVehicle = !getVehicleIdForTrip(dataStore, trip.timestamp).isEmpty()
    // For Drive trips, the high-speed check comes first; a dedicated vehicle type then picks
    // Motorcycle or Drive, and otherwise Drive stays. Example: an auto-started trip averaging 45.0
    // with no vehicle gives HighSpeedVehicle, while the same trip with a tagged vehicle falls
    // through to the dedicated-type check.
    if (trip.tripTypeV2 == TripType.Drive) {
      // Auto-started trips not associated to a vehicle with an average speed >= 42 or
      // a peak speed >= 58.11 are HighSpeedVehicle trips
      if (trip.isAutoStart && !isAssociatedToAVehicle && (
              trip.averageSpeed >= 42.0 || trip.maxSpeed >= 58.11
              )
      ) {
        return TripType.HighSpeedVehicle
      }

      if (trip.isDedicatedVehicleType) {
        return when (trip.vehicleType) {
          VehicleKind.Motorcycle -> TripType.Motorcycle
          else -> TripType.Drive
        }
      }
    } else if (trip.tripTypeV2 != TripType.Motorcycle) {
      // Any other type except Motorcycle, such as Passenger, becomes Drive when a vehicle is
      // tagged. Motorcycle trips and untagged trips keep their stored type.
      if (isAssociatedToAVehicle) {
        return TripType.Drive
      }
    }
    return trip.tripTypeV2
  }

  /**
   * True only for the OnlyUploadFeatures, Server and Client enable modes. A null config, a null
   * dvpConfig or any other mode gives false.
   */
  @JvmStatic fun isClientOrServerMode(androidConfig: TripDetectionSdkConfig?): Boolean {
    val dvpConfig = androidConfig?.dvpConfig
    if (dvpConfig != null) {
      val dvpEnableMode = dvpConfig.enableMode
      return dvpEnableMode === DvpEnableMode.OnlyUploadFeatures ||
        dvpEnableMode === DvpEnableMode.Server ||
        dvpEnableMode === DvpEnableMode.Client
    }

    return false
  }

  /**
   * Where a replay of phone taps starts: just after the end of the last phone-tap event already
   * recorded in the range, so taps that made an event are not replayed again; else startFrom.
   */
  @JvmStatic fun getPhoneTapEndTimestamp(dataStore: DataStore, startFrom: Long, replayTill: Long): Long {
    // Only phone-tap events in the range startFrom..replayTill are considered, and the largest
    // timestampEnd wins regardless of order. Example: taps ending at 1000 and 1500 with startFrom
    // 800 give 1501; no taps give 800.
    val lastTapEnd = dataStore.getEventsOfType(startFrom, replayTill, EventType.PhoneTap)
      .maxOfOrNull { it.timestampEnd } ?: return startFrom
    // The max keeps the result from falling before startFrom when a returned event ends earlier; a
    // tap ending at 500 with startFrom 800 still gives 800.
    return maxOf(startFrom, lastTapEnd + 1)
  }

  /** Two upload results as one: a failure wins, then a retry, else success. */
  @JvmStatic fun combine(first: JobResult, second: JobResult): JobResult = when {
    // Checking failure first makes it outrank retry: (RETRY, FAILURE) gives FAILURE and (SUCCESS,
    // RETRY) gives RETRY.
    first == JobResult.FAILURE || second == JobResult.FAILURE -> JobResult.FAILURE
    first == JobResult.RETRY || second == JobResult.RETRY -> JobResult.RETRY
    else -> JobResult.SUCCESS
  }

  /** Whether the SDK config turns the business-hours schedule on (misc.businessHoursEnabled). */
  @JvmStatic fun isBusinessHoursEnabled(context: Context): Boolean =
    SdkPreferences.getInstance(context).sdkConfig?.misc?.businessHoursEnabled == true

  /** Whether connected Bluetooth devices are collected for trips (Bluetooth trip start enabled). */
  @JvmStatic fun isBluetoothCollectionEnabled(tripDetection: TripDetectionSdkConfig?): Boolean =
    tripDetection?.bluetoothTripStartEnabled == true

  /**
   * When mobile services are unavailable, returns an HMS location update manager feeding a
   * GpsLocationHandler bound to the data store, with one second as its third argument. Otherwise
   * it returns a NoOpActivityTracker. The !! throws if no service manager factory is set.
   */
  @JvmStatic fun createLocationProviderWithTimeout(
    context: Context,
    locationListener: DataStore
  ): DetectionLifecycle {
    if (MobileServicesUtility.isMobileServicesUnavailable(context)) {
      return HmsLocationUpdateManager(
        GallevoImpl.getServiceManagerFactory()!!.hmsLocationService,
        GpsLocationHandler(locationListener, context),
        SpeedConstants.ONE_SECOND_MILLIS)
    } else {
      return NoOpActivityTracker()
    }
  }

  /**
   * Makes the same choice as createLocationProviderWithTimeout, but the HMS manager gets a
   * DefaultLocationHandler and 500 ms as its third argument.
   */
  @JvmStatic fun createLocationProvider(
    context: Context,
    locationListener: DataStore
  ): DetectionLifecycle {
    if (MobileServicesUtility.isMobileServicesUnavailable(context)) {
      return HmsLocationUpdateManager(
        GallevoImpl.getServiceManagerFactory()!!.hmsLocationService,
        DefaultLocationHandler(locationListener, context),
        500L)
    } else {
      return NoOpActivityTracker()
    }
  }

  /**
   * Only the exact empty string becomes null; " " and null pass through unchanged.
   */
  @JvmStatic fun nullIfEmpty(str: String?): String? = if ("" == str) null else str


  /**
   * Returns the trip's stored trail points with, where available, one raw GPS point added in front
   * and one behind. The front point is the first one before the trail, and the back point the last
   * one after it, whose horizontal accuracy is at most 30. computeTripTrailDistance and
   * buildTripSummary both build on this list.
   */
  @JvmStatic fun getTripTrailsWithBoundaryPoints(dataStore: DataStore,
                                              tripTimestamp: Long,
                                              tripTimestampEnd: Long): ArrayList<TripTrail> {
    val tripTrailPoints: ArrayList<TripTrail> = dataStore.query(
        TripTrail::class.java,
        tripTimestamp,
        tripTimestampEnd,
        -1
    )

    var fistAccuratePoint: GPS? = null
    val gpsTrailB4Trip: List<GPS>
    val gpsTrailAfterTrip: List<GPS>


    // Without trail points, both searches scan the trip's whole GPS history, from opposite ends.
    if (tripTrailPoints.isEmpty()) {
      gpsTrailB4Trip = dataStore.getGpsPoints(tripTimestamp, tripTimestampEnd)
      gpsTrailAfterTrip = gpsTrailB4Trip
    } else {
      // The windows stop 1 ms before the first trail point and start 1 ms after the last, so GPS
      // points sharing a trail point's timestamp are not picked.
      gpsTrailB4Trip = dataStore.getGpsPoints(tripTimestamp, tripTrailPoints[0].timestamp - 1L)
      gpsTrailAfterTrip = dataStore.getGpsPoints(
          (android.support.v4.media.StringHelpers.f(tripTrailPoints, 1) as TripTrail).timestamp + 1L,
          tripTimestampEnd)
    }

    for (gpsPoint in gpsTrailB4Trip) {
      // The bound is inclusive, so accuracy 30 qualifies and 30.5 does not. Scanning forward finds
      // the earliest such point.
      if (gpsPoint.horizontalAccuracy <= 30) {
        fistAccuratePoint = gpsPoint
        break
      }
    }

    var lastAccuratePoint: GPS? = null
    // Scanning backward finds the latest accurate point after the trail.
    for (i in gpsTrailAfterTrip.indices.reversed()) {
      val gpsPoint = gpsTrailAfterTrip[i]
      if (gpsPoint.horizontalAccuracy <= 30) {
        lastAccuratePoint = gpsPoint
        break
      }
    }

    if (fistAccuratePoint != null) {
      // Inserting at index 0 keeps the list in time order.
      tripTrailPoints.add(0, TripTrail.getTripTrailPoint(fistAccuratePoint))
    }
    if (lastAccuratePoint != null) {
      tripTrailPoints.add(TripTrail.getTripTrailPoint(lastAccuratePoint))
    }

    return tripTrailPoints
  }

  /**
   * Parses business-hours JSON into the public ShiftDetail. Unlike parseShiftSchedule, intervals
   * stay whole even when they end on another day, and they are neither grouped by day nor merged.
   * A missing "shift_name", "shift_id", "timezone" or "shift_intervals" throws JSONException to
   * the caller.
   */
  @JvmStatic fun parseBusinessHours(businessHours: String): ShiftDetail {
    val config: JSONObject = JSONObject(businessHours)
    val shiftName = config.getString("shift_name")
    val shiftId = config.getString("shift_id")
    val timezone = config.getString("timezone")

    val result = ArrayList<ShiftInterval>()

    val intervalsArray = config.getJSONArray("shift_intervals")

    val count = intervalsArray.length()
    if (count > 0) {
      for (i in 0..(count - 1)) {
        val intervalObj = intervalsArray.getJSONObject(i)
        // splitIntoDays = false, so each entry yields exactly one interval.
        val intervals = parseShiftIntervals(timezone, intervalObj, false)

        for (interval in intervals) {
          val startInfo = interval.startTime
          // Each parsed slot is copied field by field into the public ShiftTime and ShiftInterval
          // types.
          val startTime = ShiftTime(
              startInfo.dayOfWeek, startInfo.hour, startInfo.minutes)

          val endInfo = interval.endTime
          val endTime = ShiftTime(
              endInfo.dayOfWeek, endInfo.hour, endInfo.minutes)

          val shiftInterval = ShiftInterval()
          shiftInterval.startTime = startTime
          shiftInterval.endTime = endTime

          result.add(shiftInterval)
        }
      }
    }

    val shiftDetail = ShiftDetail()
    shiftDetail.shiftIntervals = result
    shiftDetail.timezone = timezone
    shiftDetail.shiftId = shiftId
    shiftDetail.shiftName = shiftName ?: ""

    return shiftDetail
  }

  /**
   * Throws IllegalStateException with the formatMessage text when condition is false; the message
   * is built only in that case.
   */
  @JvmStatic fun checkArgument(condition: Boolean, errorMessageTemplate: String, vararg args: Any?) {
    if (!condition) {
      throw IllegalStateException(formatMessage(errorMessageTemplate, *args))
    }
  }

  /**
   * Returns true when the app is not exempt from battery optimizations.
   */
  @JvmStatic fun isBatteryOptimizationIgnored(context: Context): Boolean {
    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    return !pm.isIgnoringBatteryOptimizations(context.packageName)
  }

  /**
   * No active network info means no default network, which counts as not connected.
   */
  @JvmStatic fun isNetworkConnected(context: Context): Boolean {
    val cm = context.applicationContext
      .getSystemService(Context.CONNECTIVITY_SERVICE)
      as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
  }

  /**
   * Reads misc.computeMountFraction from the SDK database's config, and a null flag gives false. A
   * missing SDK instance, config or misc block throws NullPointerException through the !!
   * operators.
   */
  @JvmStatic fun isRemoteFlagEnabled(context: Context): Boolean {
    val config = GallevoImpl.getOrCreateInstance(
        context
    )!!.getDatabase().sdkConfig
    return true == config!!.misc!!.computeMountFraction
  }

  /**
   * Returns whether Wi-Fi is enabled. Without the permission to read the Wi-Fi state,
   * Wi-Fi is assumed to be enabled.
   */
  @JvmStatic fun isWifiEnabled2(context: Context): Boolean {
    return if (AndroidApiHelper.hasPermission(context,
            android.Manifest.permission.ACCESS_WIFI_STATE)) {
      // Only an exception whose class is exactly DeadSystemException turns into false; subclasses
      // and every other exception are rethrown.
      try {
        val wifiManager = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.isWifiEnabled
      } catch (e: Exception) {
        if (e::class.java == DeadSystemException::class.java) {
          false
        } else throw e
      }
    } else {
      // No permission; assume Wi-Fi is enabled
      true
    }
  }

  /**
   * Builds a DistractedDrivingPhoneStateManager with the data store as its listener. Every state
   * flag starts false, startTime at -1, updateIntervalMillis at 200 and lastRequestTime at the
   * one-minute constant. The power, keyguard and audio managers are cast as nullable, so any of
   * them may be null. Its executor is a one-thread scheduled executor built from a thread factory
   * named "ZDExecService3".
   */
  @JvmStatic fun createPhoneStateMonitor(context: Context, dataStore: DataStore): DistractedDrivingPhoneStateManager {
    val windowMillis = SpeedConstants.ONE_MINUTE_MILLIS
    val monitor = DistractedDrivingPhoneStateManager()
    monitor.startTime = -1L
    monitor.stateBuilder = DistractedDrivingPhoneState.Builder()
    monitor.screenOn = false
    monitor.keyguardLocked = false
    monitor.audioActive = false
    monitor.callActive = false
    monitor.stationary = false
    // The application context is stored, so the monitor does not keep the caller's activity or
    // service context.
    monitor.context = context.applicationContext
    monitor.listener = dataStore
    monitor.updateIntervalMillis = 200L
    monitor.lastRequestTime = windowMillis
    monitor.powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    monitor.keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
    monitor.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    val threadFactory = NamedThreadFactory("ZDExecService3")
    monitor.executor = NamedScheduledExecutor(1, threadFactory)
    return monitor
  }

  /**
   * Sums GeoUtils.distance over consecutive points of getTripTrailsWithBoundaryPoints, boundary
   * GPS points included. Points A, B and C give d(A,B) + d(B,C); fewer than two points give 0.0.
   */
  @JvmStatic fun computeTripTrailDistance(trip: Trip, dataStore: DataStore): Double {
    val tripTrails = getTripTrailsWithBoundaryPoints(dataStore, trip.timestamp, trip.timestampEnd)
    var distance = 0.0
    for (i in 1 until tripTrails.size) {
      val previous = i - 1
      distance += GeoUtils.distance(tripTrails[previous].latitude, tripTrails[previous].longitude,
          tripTrails[i].latitude, tripTrails[i].longitude)
    }
    return distance
  }

  /**
   * Cursor.getColumnIndex returns -1 for an unknown column; that case throws
   * IndexOutOfBoundsException naming the column instead.
   */
  @JvmStatic fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
    val columnIndex = cursor.getColumnIndex(columnName)
    if (columnIndex < 0) {
      throw IndexOutOfBoundsException(com.microsoft.identity.common.internal.commands.a_2.l("Column \"",
          columnName, "\" does not exist."))
    }
    return columnIndex
  }

  /**
   * Returns the timestamp right after the latest phone tap event in the range, or the range
   * start when there is none.
   */
  @JvmStatic fun getTimestampAfterLastPhoneTap(dataStore: DataStore, start: Long, end: Long): Long {
    // Events are walked in the store's descending order, and the first phone tap met decides the
    // result as its timestampEnd + 1. Unlike getPhoneTapEndTimestamp, this does not search for the
    // largest end and does not clamp the result to start.
    val iterator = dataStore.querySorted(Event::class.java, start, end, -1, SortOrder.DESC).iterator()
    while (iterator.hasNext()) {
      val event = iterator.next() as Event
      if (event.eventType == EventType.PhoneTap) {
        return event.timestampEnd + 1L
      }
    }
    return start
  }

  /**
   * On Android 12 (S) and later FLAG_MUTABLE is added, since PendingIntents there must state their
   * mutability. The request code is fixed at 1, so intents made here are told apart only by what
   * Intent.filterEquals compares. The !! throws if ComponentHooks returns null.
   */
  @JvmStatic fun getBroadcastPendingIntent(context: Context, intent: Intent, flags: Int): PendingIntent {
    var pendingIntentFlags = flags
    pendingIntentFlags =
        if (AndroidApiHelper.isAndroidSOrNewer()) pendingIntentFlags or PendingIntent.FLAG_MUTABLE
        else pendingIntentFlags
    return ComponentHooks.getBroadcastPendingIntent(context, 1, intent, pendingIntentFlags)!!
  }

  /**
   * Applies the same mutability handling as getBroadcastPendingIntent, but with an explicit Intent
   * for receiverClass and a caller-chosen request code, and a null result is passed back to the
   * caller.
   */
  @JvmStatic fun getReceiverPendingIntent(context: Context, receiverClass: Class<*>, requestCode: Int,
                               flags: Int): PendingIntent? {
    var pendingIntentFlags = flags
    val intent = Intent(context, receiverClass)
    pendingIntentFlags =
        if (AndroidApiHelper.isAndroidSOrNewer()) pendingIntentFlags or PendingIntent.FLAG_MUTABLE
        else pendingIntentFlags
    return ComponentHooks.getBroadcastPendingIntent(context, requestCode, intent, pendingIntentFlags)
  }

  /**
   * Assembles everything uploaded for a trip: header, events, trail with boundary points, insight,
   * speed-limit data, detectors and vehicle. It then trims events, trail and speed-limit data to
   * fit MAX_TRIP_SUMMARY_SIZE_BYTES_FOR_UPLOAD, setting isTrimmed whenever events are cut, trail
   * points are skipped or the speed-limit data is dropped.
   */
  @JvmStatic fun buildTripSummary(trip: Trip, datastore: DataStore): TripSummary {
    val tripSummary = TripSummary()
    tripSummary.timestamp = trip.timestamp
    tripSummary.trip = trip
    tripSummary.tripSummaryVersion = trip.version

    // Events are fetched up to the later of the trip end and the trip-end decision, so events
    // recorded while the end was being decided are included. The filter below keeps only
    // near-accidents among those later events.
    tripSummary.events = datastore.getEvents(
        trip.timestamp,
        maxOf(trip.timestampEnd, trip.tripEndDecisionTimestamp),
        false
    )
    tripSummary.tripTrail = getTripTrailsWithBoundaryPoints(datastore, trip.timestamp, trip.timestampEnd)

    // The insight and the speed-limit data are each looked up as at most one row at exactly the
    // trip's start timestamp.
    val tripInsights = datastore.query(TripInsight::class.java,
        trip.timestamp, trip.timestamp, 1)

    tripSummary.tripInsight = if (tripInsights.isEmpty()) null else tripInsights[0]

    val speedLimitData = datastore.query(SpeedLimitDataPoint::class.java,
        trip.timestamp, trip.timestamp, 1)

    tripSummary.speedLimitData =
        if (speedLimitData.isEmpty()) null else speedLimitData[0].speedLimitData

    val allDetectors = datastore.query(DetectorInfo::class.java, trip.timestamp,
        trip.timestampEnd, -1)

    // The HashSet removes duplicate detectors by DetectorInfo's equals and hashCode. The prod and
    // non-prod lists then follow the set's iteration order, not the stored order.
    val uniqueDetectors = HashSet(allDetectors)

    val prodDetectors = ArrayList<DetectorInfo>()
    val nonProdDetectors = ArrayList<DetectorInfo>()
    for (detector in uniqueDetectors) {
      if (detector.isProd) {
        prodDetectors.add(detector)
      } else {
        nonProdDetectors.add(detector)
      }
    }
    tripSummary.prodDetectors = prodDetectors
    tripSummary.nonProdDetectors = nonProdDetectors


    var totalUploadSizeBytes = 0

    // trim events to upload
    val events = tripSummary.events
    if (events != null) {
      val filteredEvents = ArrayList<Event>()
      for (i in events.indices) {
        val event = events[i]

        // Past maxNumEventsToUpload only accidents are still considered, and only near-accidents
        // may lie after the trip end. Accidents are sized with uploadSizeBytesForAccident.
        if (i >= tripSummary.maxNumEventsToUpload
          && event.eventType != EventType.Accident) {
          continue
        }

        if (event.timestamp > trip.timestampEnd
          && event.eventType != EventType.NearAccident) {
          continue
        }

        val eventSize = if (event.eventType == EventType.Accident)
            event.uploadSizeBytesForAccident()
        else
            event.uploadSizeBytes()

        // The first event that would overflow ends the loop, so every later event is dropped,
        // accidents included. Example: with 100000 + 90000 bytes used, a next event of 10000 would
        // reach 200000 > 196608, so the summary keeps two events and is marked trimmed.
        if (totalUploadSizeBytes + eventSize > MAX_TRIP_SUMMARY_SIZE_BYTES_FOR_UPLOAD) {
          tripSummary.isTrimmed = true
          break
        }
        totalUploadSizeBytes += eventSize
        filteredEvents.add(event)
      }
      tripSummary.events = filteredEvents
    }

    // trim tripTrail to upload
    val tripTrail = tripSummary.tripTrail
    if (tripTrail != null && !tripTrail.isEmpty()) {
      val filteredTrip = ArrayList<TripTrail>()
      // Amount available for trip trail in trip summary
      val tripTrailSizeAvailable = MAX_TRIP_SUMMARY_SIZE_BYTES_FOR_UPLOAD - totalUploadSizeBytes
      // Every trail point is assumed to cost as much as the first. With no room left,
      // maxTrailPointsAvailable is 0 and the trail becomes an empty list.
      val maxTrailPointsAvailable = tripTrailSizeAvailable / tripTrail[0].uploadSizeBytes()
      if (maxTrailPointsAvailable > 0) {
        val maxTrailPointsToUpload = minOf(maxTrailPointsAvailable,
          tripSummary.maxNumTripTrailsToUpload)

        // Points are dropped at a regular stride, never the first or the last. With 10 points and
        // room for 6, pointsToTrim = 4 and skipFrequency = 10 / 5 = 2, so indices 1, 3, 5 and 7 go
        // and 0, 2, 4, 6, 8 and 9 stay. With room for 2, skipFrequency is 1 and indices 1 to 8 go.
        val pointsToTrim = tripTrail.size - maxTrailPointsToUpload
        val skipFrequency =
          if (pointsToTrim > 0)
            // pointsToTrim + 1 never exceeds the size in this branch, so the stride is at least 1
            // whenever trimming is needed.
            tripTrail.size / (pointsToTrim + 1)
          else 0

        var trimmedPoints = 0

        for (i in tripTrail.indices) {
          val trailPoint = tripTrail[i]

          val skipLargeNumberOfPoints = i != 0 && i != tripTrail.size - 1
            && trimmedPoints < pointsToTrim && skipFrequency != 0
            && (i + 1) % skipFrequency == 0

          if (skipLargeNumberOfPoints) {
            trimmedPoints++
            continue
          }
          // Kept points are charged to the budget, so the speed-limit check below sees only what
          // remains.
          totalUploadSizeBytes += trailPoint.uploadSizeBytes()
          filteredTrip.add(trailPoint)
        }
        if (trimmedPoints > 0) {
          tripSummary.isTrimmed = true
        }
      }
      tripSummary.tripTrail = filteredTrip
    }

    // trim speed limit data to upload
    val tripSpeedLimitData = tripSummary.speedLimitData
    // Speed-limit data is dropped whole, not cut, when its size reaches the bytes still free.
    if (tripSpeedLimitData != null && tripSpeedLimitData.size >= MAX_TRIP_SUMMARY_SIZE_BYTES_FOR_UPLOAD - totalUploadSizeBytes) {
      tripSummary.isTrimmed = true
      tripSummary.speedLimitData = null
    }

    // Only the first vehicle stored for the trip is attached.
    val vehicles = datastore.getVehicles(trip.timestamp)
    if (!vehicles.isEmpty()) {
        tripSummary.vehicle = vehicles[0]
    }

    return tripSummary
  }

  /**
   * Parses business hours into a ShiftSchedule keyed by the day name of each slot's start. Shifts
   * that end on another day are split at midnight by parseShiftIntervals, then each day's slots
   * are sorted and merged so that none overlap. Empty or null input gives null; missing keys throw
   * JSONException.
   */
  @JvmStatic fun parseShiftSchedule(businessHours: String?): ShiftSchedule? {
    if (TextUtils.isEmpty(businessHours)) {
      return null
    }
    val config = JSONObject(businessHours!!)
    val shiftName = config.getString("shift_name")
    val shiftId = config.getString("shift_id")
    val timezone = config.getString("timezone")
    val intervalsArray = config.getJSONArray("shift_intervals")

    val shiftIntervalsMap = HashMap<String, ArrayList<ShiftSlot>>()
    val count = intervalsArray.length()
    for (i in 0 until count) {
      val shiftSlot = intervalsArray.getJSONObject(i)
      for (slot in parseShiftIntervals(timezone, shiftSlot, true)) {
        val key = slot.startTime.dayOfWeek.name
        if (!shiftIntervalsMap.containsKey(key)) {
          shiftIntervalsMap[key] = ArrayList()
        }
        shiftIntervalsMap[key]!!.add(slot)
      }
    }

    // Merge overlapping slots of each day
    for (key in shiftIntervalsMap.keys) {
      val slots = shiftIntervalsMap[key]!!
      val selectors = arrayOf<(ShiftSlot) -> Comparable<*>?>({ it.startTime.hour }, { it.startTime.minutes })
      // Slots are sorted by start hour, then start minute; end times play no part in the order.
      slots.sortWith(compareBy(*selectors))

      val size = slots.size
      var lastIndex = 0
      // slots[0..lastIndex] holds the merged slots so far. A slot starting strictly after the last
      // merged end opens a new entry; otherwise it is folded in and the end is extended if later.
      // Example: 09:00–12:00, 11:30–14:00 and 15:00–17:00 give 09:00–14:00 and 15:00–17:00. A slot
      // starting exactly at the previous end, 12:00 after 12:00, is merged too.
      for (current in 1 until size) {
        val lastEnd = slots[lastIndex].endTime
        val nextStart = slots[current].startTime
        if (lastEnd.hour < nextStart.hour
          || (lastEnd.hour == nextStart.hour && lastEnd.minutes < nextStart.minutes)) {
          lastIndex++
          slots[lastIndex] = slots[current]
        } else {
          val lastSlot = slots[lastIndex]
          var mergedEnd = slots[lastIndex].endTime
          val currentEnd = slots[current].endTime
          // Keeps the later of the two ends, so a slot inside another, such as 10:00–11:00 within
          // 09:00–17:00, leaves 17:00.
          if (mergedEnd.hour <= currentEnd.hour
            && (mergedEnd.hour < currentEnd.hour || mergedEnd.minutes <= currentEnd.minutes)) {
            mergedEnd = currentEnd
          }
          // This edits the merged slot object in place rather than building a new one.
          lastSlot.endTime = mergedEnd
        }
      }

      // Only the first lastIndex + 1 entries are merged slots; the rest are leftovers of the
      // in-place compaction. A day with one slot keeps it unchanged.
      val mergedSlots = ArrayList<ShiftSlot>()
      for (j in 0..lastIndex) {
        mergedSlots.add(slots[j])
      }
      // Replacing the value of an existing key is not a structural change to the HashMap, so this
      // assignment inside the key loop does not throw ConcurrentModificationException.
      shiftIntervalsMap[key] = mergedSlots
    }

    return ShiftSchedule(shiftName, shiftId, shiftIntervalsMap, timezone)
  }

  /**
   * Returns the trip-detection config only for auto-started trips when an SDK instance exists;
   * manual trips get null. The !! throws if the stored SDK config is missing.
   */
  @JvmStatic fun getDetectorConfig(trip: Trip, context: Context): TripDetectionSdkConfig? {
    val sdk = GallevoImpl.getOrCreateInstance(context)
    return if (sdk != null && trip.isAutoStart) {
      sdk.getDatabase().sdkConfig!!.tripDetection
    } else {
      null
    }
  }

  /**
   * Turns {"day_of_week", "time"} into a day and a 24-hour wall-clock time in the shift's time
   * zone. The day name is uppercased with Locale.ROOT, so "monday" parses; an unknown name throws
   * IllegalArgumentException.
   */
  @JvmStatic fun parseShiftSlotTime(timezone: String, startTimeObj: JSONObject): SlotTime {
    val dayOfWeek = GallevoDayOfWeek.valueOf(
            startTimeObj.getString("day_of_week")
                    .uppercase(Locale.ROOT))
    val shiftTimeString = startTimeObj.getString("time")

    val timezone_ = TimeZone.getTimeZone(timezone)
    // The format and the calendar use the same zone, so the hour and minute read back are the ones
    // written: "8:00 PM" gives 20:00 and "12:30 AM" gives 0:30. Text that does not match "hh:mm
    // aa" throws ParseException.
    val dateFormat = SimpleDateFormat("hh:mm aa", Locale.ROOT).apply {
      timeZone = timezone_
    }
    val shiftTimeDate = dateFormat.parse(shiftTimeString)!!
    val calendar = getCalendarInTimeZone(shiftTimeDate.time, timezone)
    return SlotTime(dayOfWeek, calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE])
  }

  /**
   * Maps stored end-reason strings to TripEndReason, matching case-sensitively. "GeoRestricted"
   * and "InvalidTrip" both give InvalidTrip, "BusinessHoursPause" gives BusinessHours, and any
   * other string gives null.
   */
  @JvmStatic fun toTripEndReason(reason: String): TripEndReason? {
    return when (reason) {
      "AlvaRex" -> TripEndReason.AlvaRex
      "EndedOnPause" -> TripEndReason.EndedOnPause
      "Teardown" -> TripEndReason.Teardown
      "FalseDetection" -> TripEndReason.FalseDetection
      "LowDisplacement" -> TripEndReason.LowDisplacement
      "GeoRestricted", "InvalidTrip" -> TripEndReason.InvalidTrip
      "WalkingDetector" -> TripEndReason.WalkingDetector
      "DriveTimeout" -> TripEndReason.DriveTimeout
      "BusinessHoursPause" -> TripEndReason.BusinessHours
      "ManualStop" -> TripEndReason.ManualStop
      "MaxTripTime" -> TripEndReason.MaxTripTime
      "AutoOff" -> TripEndReason.AutoOff
      "WalkingActivity" -> TripEndReason.WalkingActivity
      "ManualStart" -> TripEndReason.ManualStart
      else -> null
    }
  }

  /**
   * Creates the callback manager on the first call and returns the same one afterwards. The method
   * is synchronized, so concurrent first callers going through it do not create two managers.
   */
  @Synchronized
  @JvmStatic fun getInstance(): SdkCallbackManager {
    if (sdkCallbackManager == null) {
      sdkCallbackManager = SdkCallbackManager()
    }
    return sdkCallbackManager!!
  }

  /**
   * Authenticates the SDK and returns the HTTP response. With no proxy URL in the manifest, it
   * calls authenticate_sdk directly with URL-encoded query parameters. With a proxy, it sends an
   * RSA-encrypted one-time passphrase as a token and decrypts the proxy's reply with that
   * passphrase. Failures before the request come back as HTTP_NOT_FOUND with no body, and
   * retryForDecryption allows exactly one retry after the cached public key is cleared.
   */
  @JvmStatic fun fetchSdkAuthResponse(
          context: Context,
          sdkKey: String?,
          userId: String?,
          installationId: String?,
          serviceLevel: LogLevel,
          region: GallevoRegion,
          retryForDecryption: Boolean): HttpResponse {

    // Get the proxy url if specified in the android manifest
    if (SdkUtils.cachedValue == null) {
      // The manifest lookup runs only while no proxy URL is cached. A manifest without the key
      // leaves the cache null, so the lookup repeats on the next call.
      try {
        val ai = context
                .packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = ai.metaData
        SdkUtils.cachedValue = bundle.getString("com.gallevo.sdk.proxy_url", null)
      } catch (e: PackageManager.NameNotFoundException) {
        SdkUtils.cachedValue = null
      }
    }

    // null goes direct, "" returns HTTP_NOT_FOUND without any request, and any other value takes
    // the proxy path.
    val proxyUrl = SdkUtils.cachedValue
    if (proxyUrl == null) {
      var urlParams = ""
      try {
        urlParams = String.format("/v7/authenticate_sdk?user_id=%s&installation_id=%s"
                + "&service_level=%s",
                URLEncoder.encode(userId, StandardCharsets.UTF_8.name()),
                URLEncoder.encode(installationId, StandardCharsets.UTF_8.name()),
                serviceLevel.toString()
        )

      } catch (e: UnsupportedEncodingException) {
        // Should never come here
        SdkUtils.logMessage(
                "SDKApiClient",
                "getHttpResponse",
                Log.DEBUG,
                e, "Error encoding sdk auth url params")
      }
      SdkUtils.logDebug(
              "SDKApiClient", "getHttpResponse",
              "Network call to url %s with region %s",
              urlParams,
              region)

      // sdkKey and userId must be non-null here; the !! throws NullPointerException otherwise.
      return HttpHelperFunctions.authenticate(context, urlParams, sdkKey!!, userId!!, region)
    }

    if (proxyUrl.isEmpty()) {
      SdkUtils.logDebug(
              "SDKApiClient", "getHttpResponse",
              "SdkAuth proxy url is empty in AndroidManifest - HTTP_NOT_FOUND")
      return HttpResponse(HttpURLConnection.HTTP_NOT_FOUND, null, null)
    }

    // Generate a random string of 12 characters and append current time in ms
    val string = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    // The passphrase is 12 characters drawn by SecureRandom from the 62-character alphabet,
    // followed by the current time in ms. It is new on each call and serves both as the token's
    // content and as the key for decrypting the reply.
    val random = SecureRandom()
    val sb = StringBuilder()
    for (i in 0..11) {
      sb.append(string[random.nextInt(62)])
    }
    sb.append(SystemClockHolder.now().toString())
    val passphrase = sb.toString()

    // Generate a token for authentication
    val prefs = SdkPreferences.getInstance(context)
    var token: String?
    var encPublicKey: String? = prefs.publicKeyForEncryption
    // The proxy's public key is cached in preferences. It is fetched only when absent, and stored
    // only when the reply is HTTP 200 with a body holding "public_key". Any other outcome leaves
    // the key null and ends in HTTP_NOT_FOUND below.
    if (encPublicKey == null) {
        // Fetch the key
        val response = HttpHelperFunctions.authenticate(context,
                SdkUtils2.concat(proxyUrl, "/v6/key_management/public_key"),
                sdkKey!!, userId!!, region)
        val responseBody = response.body
        if (response.statusCode == HttpURLConnection.HTTP_OK && responseBody != null) {
            try {
                val responseObj = JSONObject(String(responseBody, StandardCharsets.UTF_8))
                encPublicKey = responseObj.getString("public_key")
                prefs.publicKeyForEncryption = encPublicKey
            } catch (e: JSONException) {
                SdkUtils.logDebug(
                        "SDKApiClient",
                        "getPublicKey",
                        "Error parsing publicKey response")
            }

        }
    }
    if (passphrase != null && encPublicKey != null) {
        try {
            val unencryptedText = passphrase.toByteArray(StandardCharsets.UTF_8)
            // The key text is Base64 of an X.509 SubjectPublicKeyInfo, and the encrypted
            // passphrase becomes URL-safe Base64 without line breaks. Any failure in decoding or
            // encryption is logged and yields a null token.
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    X509EncodedKeySpec(Base64.decode(encPublicKey, Base64.DEFAULT)))
            val c = Cipher.getInstance("RSA")
            c.init(Cipher.ENCRYPT_MODE, publicKey)
            val cipherText = c.doFinal(unencryptedText)
            token = Base64.encodeToString(cipherText, Base64.NO_WRAP or Base64.URL_SAFE)
        } catch (e: Exception) {
            SdkUtils.logDebug(
                    "SDKApiClient",
                    "getToken",
                    createLogBuilder("Exception in generation sdk_auth token: ").append(e.message).toString())
            token = null
        }

    } else {
        token = null
    }
    if (token == null) {
      SdkUtils.logDebug(
              "SDKApiClient",
              "getHttpResponse",
              "Token for SdkAuth is null - HTTP_NOT_FOUND")
      return HttpResponse(HttpURLConnection.HTTP_NOT_FOUND, null, null)
    }

    // Add the token to the proxy url
    var tokenUrl: String
    try {
      // The Base64 token is URL-encoded as well before it goes into the query string.
      tokenUrl = String.format("$proxyUrl/v7/authenticate_sdk?token=%s",
              URLEncoder.encode(token, StandardCharsets.UTF_8.name()))
    } catch (e: UnsupportedEncodingException) {
      // Should never come here
      SdkUtils.logMessage(
              "SDKApiClient",
              "getHttpResponse",
              Log.DEBUG,
              e, "Error encoding proxy sdk auth url params")
      tokenUrl = ""
    }
    SdkUtils.logDebug(
            "SDKApiClient", "getHttpResponse",
            "Network call to url %s", tokenUrl)
    var response = HttpHelperFunctions.authenticate(context, tokenUrl, sdkKey!!, userId!!, region)
    val statusCode = response.statusCode
    // Only an HTTP 200 with a body is decrypted, and the plain text replaces the body of the
    // returned response. Statuses other than 200 and 401 come back as received.
    if (statusCode == HttpURLConnection.HTTP_OK && response.body != null) {
      // Decrypt the response with the passphrase
      val decryptor = CryptorKeyBuilder(1000)
      try {
        response.body = decryptor.decrypt(response.body!!,
                passphrase.toCharArray())
      } catch (e: CryptorException) {
        SdkUtils.logDebug(
                "SDKApiClient", "getHttpResponse",
                createLogBuilder("Exception decrypting sdk auth response: ").append(e.message).toString())
        // On decryption failure, the cached key is cleared and the whole flow repeats once with
        // retry off, making a fresh passphrase and fetching the key again. A second failure
        // returns HTTP_NOT_FOUND.
        if (retryForDecryption) {
          // Try authentication again
          SdkUtils.logDebug("SDKApiClient",
                  "getHttpResponse",
                  "Retrying sdk authentication")
          val sdkPreferences = SdkPreferences.getInstance(context)
          sdkPreferences.publicKeyForEncryption = null
          return fetchSdkAuthResponse(context, sdkKey, userId, installationId, serviceLevel,
                  region, false)
        } else {
          SdkUtils.logDebug(
                  "SDKApiClient",
                  "getHttpResponse",
                  "Decryption failed - HTTP_NOT_FOUND")
          return HttpResponse(HttpURLConnection.HTTP_NOT_FOUND, null, null)
        }

      }

    } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && retryForDecryption) {
      // Try authentication again
      SdkUtils.logDebug(
              "SDKApiClient",
              "getHttpResponse",
              "SdkConfig auth unauthorized. Retrying")
      val sdkPreferences = SdkPreferences.getInstance(context)
      sdkPreferences.publicKeyForEncryption = null
      // A 401 gets the same single retry, and the retried response is returned as is, whatever its
      // status.
      response = fetchSdkAuthResponse(context, sdkKey, userId, installationId, serviceLevel,
              region, false)
    }
    return response
  }

  /**
   * Picks the geofence manager for the location service. GMS and HYBRID managers are built here,
   * and HMS comes from the service manager factory, where the !! throws if none is set. Any other
   * value throws IllegalStateException.
   */
  @JvmStatic fun createGeofenceManager2(
    context: Context, receiverClass: Class<out BroadcastReceiver>,
    locationSource: LocationServiceType
  ): GeofenceManager {
    if (locationSource == LocationServiceType.GMS) {
      return GmsGeofenceManager(context, receiverClass)
    } else if (locationSource == LocationServiceType.HMS) {
      return GallevoImpl.getServiceManagerFactory()!!.createGeofenceManager(context, receiverClass)
    } else if (locationSource == LocationServiceType.HYBRID) {
      return HybridGeofenceManager(context, receiverClass)
    }
    throw IllegalStateException("Could not create GeofenceManager of service type: "
        + locationSource)
  }

  /**
   * Returns the EU host for the EU region and the default host for any other region or none. The
   * !! throws when no SDK configuration is stored.
   */
  @JvmStatic fun getApiBaseUrl(context: Context): String {
    val sdkPreferences = SdkPreferences.getInstance(context)
    val gallevoConfig = sdkPreferences.gallevoConfiguration
    val region = gallevoConfig!!.region

    if (region != null) {
      when (region) {
        GallevoRegion.EU -> return "https://sdk-api.eu.telematics.example"
        else -> {}
      }
    }

    return "https://sdk-api.telematics.example"
  }

  /**
   * Returns the first stored vehicle's id, or "" when the trip has none; inferTripType treats ""
   * as not associated.
   */
  @JvmStatic fun getVehicleIdForTrip(centralDataStore: DataStore, tripTimestamp: Long): String {
    val vehicles = centralDataStore.getVehicles(tripTimestamp)
    if (!vehicles.isEmpty()) {
        return vehicles[0].vehicleId
    }
    return ""
  }

  /**
   * Substitutes only "%s" placeholders, one argument each, in order. Leftover arguments are
   * appended in brackets and leftover placeholders stay as text. Examples: ("x %s", 1, 2, 3) gives
   * "x 1 [2, 3]" and ("a %s b %s", 1) gives "a 1 b %s". A null argument prints as "null".
   */
  @JvmStatic fun formatMessage(template: String, vararg args: Any?): String {
    val template = template
    // The initial capacity allows 16 characters per argument; the builder grows if more are
    // needed.
    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0
    while (i < args.size) {
      val placeholderStart = template.indexOf("%s", templateStart)
      if (placeholderStart == -1) {
        break
      }
      builder.append(template.substring(templateStart, placeholderStart))
      builder.append(args[i])
      templateStart = placeholderStart + 2
      i++
    }
    builder.append(template.substring(templateStart))

    if (i < args.size) {
      builder.append(" [")
      builder.append(args[i++])
      while (i < args.size) {
        builder.append(", ")
        builder.append(args[i++])
      }
      builder.append(']')
    }

    return builder.toString()
  }

  /**
   * Log prefixes here all go through ExceptionUtils.newBuilder and come back as a builder, so
   * callers can keep appending.
   */
  @JvmStatic fun createLogBuilder(initialMessage: String): StringBuilder {
    return ExceptionUtils.newBuilder(initialMessage)
  }

  /**
   * @param timezone Of shift
   * @param startTimeObj One entry of `shift_intervals`:
   *{
   *  "start_time": {
   *    "day_of_week": "MONDAY",
   *    "time": "8:00 AM"
   *  },
   *  "end_time": {
   *    "day_of_week": "MONDAY",
   *    "time": "8:00 PM"
   *  }
   *}
   * @param splitIntoDays Whether a shift ending on another day is split into one slot per day
   */
  @JvmStatic fun parseShiftIntervals(
    timezone: String,
    startTimeObj: JSONObject,
    splitIntoDays: Boolean
  ): ArrayList<ShiftSlot> {
    val result = arrayListOf<ShiftSlot>()
    // Both times are parsed in the shift's time zone; a missing "start_time" or "end_time" throws
    // JSONException.
    val startTime = parseShiftSlotTime(
            timezone,
            startTimeObj.getJSONObject("start_time"))

    val endTime = parseShiftSlotTime(
            timezone,
            startTimeObj.getJSONObject("end_time"))

    if (splitIntoDays) {
      val startDay = startTime.dayOfWeek
      val endDay = endTime.dayOfWeek

      // The shift ends in a different day of the week. Split into 2 intervals.
      if (startDay != endDay) {
        // Exactly two slots are made, one for the start day and one for the end day. Example:
        // Friday 10:00 PM to Saturday 6:00 AM gives Fri 22:00–23:59 and Sat 00:00–06:00. Without
        // splitIntoDays, or on the same day, one slot spans start to end.
        val lastMinuteOfStartDay = SlotTime(startDay, 23, 59)
        val block1 = ShiftSlot(startTime, lastMinuteOfStartDay)
        result.add(block1)

        val startOfEndDay = SlotTime(endDay, 0, 0)
        val block2 = ShiftSlot(startOfEndDay, endTime)
        result.add(block2)
        return result
      }
    }

    val aShiftInterval = ShiftSlot(startTime, endTime)
    result.add(aShiftInterval)
    return result
  }

  /**
   * The millis are set before the zone; Calendar keeps the instant when the zone changes and
   * recomputes its fields. calendar[HOUR_OF_DAY] therefore reads the wall-clock hour in the given
   * zone. An unknown zone id falls back to GMT.
   */
  @JvmStatic fun getCalendarInTimeZone(timeInMillis: Long, timezone: String): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    calendar.timeZone = TimeZone.getTimeZone(timezone)
    return calendar
  }

  /**
   * Returns BluetoothDeviceInfo object as a JSONObject.
   *
   * @return
   *{
   *    "deviceId": {
   *        "majorClass": -1,
   *        "minorClass": -1,
   *        "connectionTimeline": [
   *          {
   *              "connectionTimestamp": 1000000000,
   *              "disconnectionTimestamp": 2000000000
   *           }
   *       ]
   *   }
   *}
   *
   */
  /** Queues the trip's Bluetooth active durations (when built) as debug data of the trip. */
  @JvmStatic fun saveBluetoothActiveDurationsInfo(context: Context, sdkPreferences: SdkPreferences, trip: Trip,
                                                  info: JSONObject?) {
    // Nothing is queued without info, or when getInstance2 gives no SDK.
    if (info == null) return
    val dataManager = GallevoImpl.getInstance2()?.getDataManager() ?: return
    // The header carries the current time, and the trip is linked only through tripTimestamp;
    // saveBluetoothDataToDebugData instead builds a trip header with start and end.
    val baseJson = DebugDataManager.createBaseJson(sdkPreferences, SystemClockHolder.now())
    baseJson.put("tripTimestamp", trip.timestamp)
    dataManager.enqueueDebugData("BluetoothActiveDurationsInfo", baseJson, info)
  }

  /**
   * Builds the per-device connection JSON for the trip. It adds every stored connection in the
   * trip window first, then every device that preferences still list as connected, with
   * disconnectionTimestamp -1. A device in both lists keeps the classes of its first stored entry.
   * A JSONException stops the build, and the object is returned as far as it got.
   */
  @JvmStatic fun buildBluetoothActiveDurationsInfo(context: Context, trip: Trip, sdkPreferences: SdkPreferences,
                                        datastore: DataStore): JSONObject {
    val tripStart = trip.timestamp
    val tripEnd = trip.timestampEnd
    val bluetoothDevices = datastore.query(
            GallevoBluetoothDevice::class.java,
              tripStart,
              tripEnd, -1)
    val deviceInfoObject = JSONObject()
    try {
      for (deviceInfo in bluetoothDevices) {
        addBluetoothConnectionTimeline(
                deviceInfoObject, deviceInfo.deviceId, deviceInfo.connectionTimestamp,
                deviceInfo.disconnectionTimestamp, deviceInfo.majorClass, deviceInfo.minorClass)
      }

      // Add pending connections
      val activeDevices = sdkPreferences.activeBluetoothDevices
      val devices = activeDevices.keys()
      while (devices.hasNext()) {

        val id = devices.next()
        val connectionTime = activeDevices.getLong(id)

        var majorClass = -1
        var minorClass = -1

        // Device classes are resolved only when the app can run in the background. Otherwise, or
        // when no device or class is found, both stay -1.
        val device = if (AndroidApiHelper.canRunInBackground(context)) SdkUtils.getBluetoothDeviceFromId(
            context, sdkPreferences, id) else null
        val bluetoothClass = device?.bluetoothClass
        if (device != null && bluetoothClass != null) {
          majorClass = bluetoothClass.majorDeviceClass
          minorClass = bluetoothClass.deviceClass
        }

        addBluetoothConnectionTimeline(deviceInfoObject, id, connectionTime, /* disconnectionTimestamp= */-1L, majorClass,
                minorClass)
      }
    } catch (e: JSONException) {
      SdkUtils.logMessage(
          "TripUtil",
          "populateBluetoothActiveDurationsInfo",
          Log.DEBUG,
          e,
          "JsonException in BluetoothDeviceInfo debug data"
      )
    }
    return deviceInfoObject
  }

  /**
   * Maps the three insurance periods one to one; null or any other value gives null.
   */
  @JvmStatic fun toInsurancePeriod(insurancePeriod: InsurancePeriod?): Period? {
    if (insurancePeriod != null) {
      return when (insurancePeriod) {
        InsurancePeriod.Period1 -> {
          Period.Period1
        }

        InsurancePeriod.Period2 -> {
          Period.Period2
        }

        InsurancePeriod.Period3 -> {
          Period.Period3
        }

        else -> null
      }
    }
    return null
  }

  /**
   * Removes the matching pending entry from the callback queue for each SDK broadcast action
   * handled here; other actions do nothing. drive_start uses the default store and the driveId of
   * the DriveStartInfo extra. drive_end and drive_analyzed use the store of the "driver_id" extra
   * and also clear DriveInfoMap. accident records the callback latency, and refresh_business_hours
   * clears with -1 as its timestamp.
   */
  @JvmStatic fun onSdkBroadcast(context: Context, broadcastIntent: Intent) {
    getInstance()
    if ("com.gallevo.sdk.drive_start" == broadcastIntent.action) {
      val dataStore = DataStore.getDefault()
      val driveStartInfo: DriveStartInfo? =
        if ("com.gallevo.sdk.drive_start" == broadcastIntent.action)
          broadcastIntent.getParcelableExtra<DriveStartInfo>("data")
        else null
      // The driveId is parsed as the trip's start timestamp. A missing extra throws
      // NullPointerException, and a non-numeric id throws NumberFormatException.
      val tripTimestamp = driveStartInfo!!.driveId.toLong()
      if (dataStore != null) {
        dataStore.callbackQueue?.deleteCallback(tripTimestamp, CallbackType.TRIP_START)
      }

    } else if ("com.gallevo.sdk.drive_end" == broadcastIntent.action) {
      // A missing "data" extra gives -1, and a missing "driver_id" makes the !! below throw.
      val tripTimestamp = broadcastIntent.getLongExtra("data", -1L)
      val driverId = broadcastIntent.getStringExtra("driver_id")
      val centralDataStore = DataStore.forDriver(driverId)
      DriveInfoMap.removeCallback(tripTimestamp, driverId!!, CallbackType.TRIP_END)
      if (centralDataStore != null) {
        centralDataStore.callbackQueue?.deleteCallback(tripTimestamp, CallbackType.TRIP_END)
      }
    } else if ("com.gallevo.sdk.drive_analyzed" == broadcastIntent.action) {
      val tripTimestamp = broadcastIntent.getLongExtra("data", -1L)
      val driverId = broadcastIntent.getStringExtra("driver_id")
      val centralDataStore = DataStore.forDriver(driverId)
      // clear callback
      DriveInfoMap.removeCallback(tripTimestamp, driverId!!, CallbackType.TRIP_ANALYZED)
      if (centralDataStore != null) {
        centralDataStore.callbackQueue?.deleteCallback(tripTimestamp, CallbackType.TRIP_ANALYZED)
      }

      SdkUtils.logDebug("SdkCallbackManager",
          "onAppBroadcastCompletion",
        "Scheduling cleanup task on analysis callback broadcast completion")

      // After the analyzed callback, a CleanupTask is launched only when an SDK instance and its
      // executor exist.
      val sdk = GallevoImpl.getInstance2()
      if (sdk != null) {
        val exexService = sdk.executorHolder
        val eventRecorder = sdk.getEventRecorder()
        if (exexService != null) {
          exexService.launchBlock(CleanupTask(context, eventRecorder))
        }
      }
    } else if ("com.gallevo.sdk.accident" == broadcastIntent.action) {
      // Missing timestamps arrive as -1 and are passed on as they are.
      val publicCallbackStartTimestamp = broadcastIntent.getLongExtra("public_callback_start_timestamp_key", -1L)
      val publicCallbackEndTimestamp = broadcastIntent.getLongExtra("public_callback_end_timestamp_key", -1L)

      val accidentEvent: AccidentEvent? = if ("com.gallevo.sdk.accident" == broadcastIntent.action)
        broadcastIntent.getParcelableExtra<AccidentEvent>("data")
      else null

      val callbackType = if ("com.gallevo.sdk.accident" != broadcastIntent.action)
        CollisionCallbackType.UNKNOWN
      else
        CollisionCallbackType.getCallbackType(
          broadcastIntent.getIntExtra("accident_callback_key", -1))

      val sdk = GallevoImpl.getInstance2()
      if (sdk != null) {
        val dataManager = sdk.getDataManager()
        val tripTimestamp = accidentEvent!!.driveId.toLong()
        val eventTimestamp = accidentEvent.timestamp
        val debugCallbackType = if ("com.gallevo.sdk.accident" != broadcastIntent.action)
          CollisionCallbackType.UNKNOWN
        else
          CollisionCallbackType.getCallbackType(
            broadcastIntent.getIntExtra("accident_callback_key", -1))
        // Latency debug data is written only for known callback types when the SDK exists; the
        // local broadcast below is sent in every accident case.
        if (debugCallbackType != CollisionCallbackType.UNKNOWN) {
          SdkUtils.logDebug("DebugDataManager", "saveAccidentCallbackDelay",
            "Saving collision debug data for : " + tripTimestamp + ", type:" + debugCallbackType.value)
          val debugObject = DebugDataManager.createBaseJson(dataManager.database, eventTimestamp)
          val dataObject = JSONObject()
          try {
            // A failed put is logged, and the record is still queued with the fields set so far.
            debugObject.put("subType", LiveValue.keyNames[CallbackSource.CollisionCallbackDelay])
            debugObject.put("tripTimestamp", tripTimestamp)
            dataObject.put("callbackType", CollisionCallbackType.getCCollisionTypeString(debugCallbackType))
            dataObject.put("eventTimestamp", eventTimestamp)
            dataObject.put("appCallbackTimestamp", publicCallbackStartTimestamp)
            dataObject.put("appCallbackReturnTimestamp", publicCallbackEndTimestamp)
          } catch (e: JSONException) {
            SdkUtils.logMessage("DebugDataManager", "saveAccidentCallbackDelay", Log.DEBUG, e,
              ExceptionUtils.appendJsonMessage(e, createLogBuilder("Error saving accident callback delay debug data: ")))
          }
          dataManager.enqueueDebugData("SdkInstrumentation", debugObject, dataObject)
        }
      }

      // Throws if the accident extra is missing, even when no SDK instance exists.
      val eventTimestamp = accidentEvent!!.timestamp

      // Broadcast the collision callback latency
      val intent = Intent("collision_latency_callback_event")
      intent.putExtra("callback_start_timestamp", publicCallbackStartTimestamp)
      intent.putExtra("callback_end_timestamp", publicCallbackEndTimestamp)
      intent.putExtra("callback_type", callbackType.value)
      intent.putExtra("event_timestamp", eventTimestamp)
      LocalBroadcaster.getInstance(context).sendBroadcast(intent)
    }
    else if ("com.gallevo.sdk.refresh_business_hours" == broadcastIntent.action) {
      val dataStoreRef = DataStore.getDefault()
      if (dataStoreRef != null) {
        dataStoreRef.callbackQueue?.deleteCallback(-1L, CallbackType.BUSINESS_HOURS_CHANGED)
      }
    }
  }

  /**
   * Queues "VehicleTaggingData" with sub-type "VehicleTagInfo" for the trip, holding the tagged
   * vehicle's ids and flags and any scanned beacons. Vehicle fields are added only for a non-empty
   * vehicle id, and stereo and beacon ids only when non-null. Nothing is queued when the object
   * stays empty.
   */
  @JvmStatic fun saveVehicleTaggingDebugData(
    context: Context, trip: Trip,
    sdkPreferences: SdkPreferences, dataStore: DataStore
  ) {
    val tripStartTimestamp = trip.timestamp
    val vehicle = dataStore.getVehicles(tripStartTimestamp)
    val hasVehicle = !vehicle.isEmpty()
    val vehicleId = if (hasVehicle) vehicle[0].vehicleId else null

    val beaconDevices = SdkUtils.getScannedBeaconsJson(trip, dataStore)

    val debugDataValueObject = JSONObject()
    try {
      // Add vehicle tagging debug data
      if (vehicleId != null && vehicleId.isNotEmpty()) {
        debugDataValueObject.put("com.gallevo.sdk.vehicleId", vehicleId)
        val bluetoothStereoVehicleId = vehicle[0].connectedBluetoothStereoVehicleId
        val beaconVehicleId = vehicle[0].connectedBeaconVehicleId
        val taggedByBluetoothStereo = vehicle[0].isTaggedByBluetoothStereo
        val taggedByBeacon = vehicle[0].isTaggedByBeacon

        bluetoothStereoVehicleId?.let { debugDataValueObject.put("bluetoothStereoVehicleId", it)}
        beaconVehicleId?.apply { debugDataValueObject.put("beaconVehicleId", this) }
        debugDataValueObject.put("com.gallevo.sdk.isTaggedByBluetoothStereo", taggedByBluetoothStereo)
        debugDataValueObject.put("com.gallevo.sdk.isTaggedByBeacon", taggedByBeacon)
      }
      // Add scanned beacons debug data
      if (beaconDevices.length() > 0) {
        debugDataValueObject.put("scannedBeaconsList", beaconDevices)
      }
    } catch (ex: JSONException) {
      SdkUtils.logMessage("VehicleTaggingUtil",
              "generateDebugDataValueJsonForVehicleTagging",
              Log.DEBUG,
              ex,
              "JsonException while creating vehicle tagging debug data"
      )
    }


    // A JSONException while filling keeps whatever was added before it, and that is still queued
    // if non-empty.
    if (debugDataValueObject.length() > 0) {
      try {
        val debugDataTypeJSONObject = DebugDataManager.createBaseJson(sdkPreferences, SystemClockHolder.now())
        debugDataTypeJSONObject.put("subType", "VehicleTagInfo")
        debugDataTypeJSONObject.put("tripTimestamp", trip.timestamp)

        val sdk = GallevoImpl.getOrCreateInstance(
            context
        )
        sdk!!.getDataManager().enqueueDebugData(
          "VehicleTaggingData",
          debugDataTypeJSONObject, debugDataValueObject
        )

      } catch (ex: JSONException) {

        SdkUtils.logMessage(
            "TripUtil",
            "saveVehicleTaggingInfoToDebugData",
            Log.ERROR,
            null,
            ExceptionUtils.appendJsonMessage(ex, createLogBuilder("JsonException in VehicleTaggingData debug data: "))
        )
      }

    }

  }

  /**
   * Runs the native trip scorer once per trip and stores the resulting TripInsight keyed by the
   * trip's start. It picks the production detectors whose events are submitted and packs each
   * one's events into the native event list. It then builds native trip info and a scorer config
   * with info-level logging, scores, and converts the five score and rating pairs plus the overall
   * score.
   */
  @JvmStatic fun scoreTrip(context: Context, trip: Trip, dataStore: DataStore) {
    // check if trip insight is already available for the trip
    val tripStartTimestamp = trip.timestamp
    val tripInsights: ArrayList<TripInsight> = dataStore.query(TripInsight::class.java,
      tripStartTimestamp, tripStartTimestamp, 1)

    if (tripInsights.isNotEmpty()) {
      // Trip Insights are already available so we don't need to run the trip scoring again.
      return
    }

    val events = dataStore.getEvents(trip.timestamp, trip.timestampEnd, true)
    val detectors: List<EnabledEventDetector> = SdkUtils2.getDefaultDetectors(context,
      SdkPreferences.getInstance(context.applicationContext).sdkConfig)
    val detectorIds = ArrayList<String>()

    val eventSubmission = EventManager.getEnabledEventTypes(context)
    for (detector in detectors) {
      val eventType = detector.eventType
      var isSubmitted: Boolean? = null
      val publicEventType = DataTypes.toEventType(eventType)
      val detectorId = detector.eventDetectorId
      when {
        eventType == EventType.PhoneTap -> {
          // Phone tap v2 has its own device check; other phone tap detectors depend on the sensors.
          if (detectorId == "sdk_phone_tap_v2") {
            isSubmitted = PhoneScreenTapDetector.isSupportedOnDevice(context)
          } else {
            val supportedSensors = SensorCapabilities.detect(context)
            isSubmitted = EventManagerUtil.isEventSupported(
              EventType.PhoneTap, supportedSensors, context)
          }
        }
        // Hard-turn detectors also need both turn counts non-negative. For other types, a missing
        // map entry leaves isSubmitted null, which counts as not submitted.
        eventType == EventType.HardTurn ->
        isSubmitted = eventSubmission[publicEventType] == true &&
          trip.numLeftTurns >= 0 && trip.numRightTurns >= 0
        else -> isSubmitted = eventSubmission[publicEventType]
      }

      // Both flags must be exactly true; a null isProd excludes the detector.
      if (isSubmitted == true && true == detector.isProd) {
        detectorIds.add(detectorId)
      }
    }

    val eventDataList = CEventDataList()
    for (detectorId in detectorIds) {
      val eventDataPtr = cdetectorlibJNI.new_sf79cf82()
      val eventData = CEventData(eventDataPtr, true)
      cdetectorlibJNI.sf79cf82_eventDetectorId_set(eventData.nativePtr, eventData, detectorId)

      val cEventListPtr = cdetectorlibJNI.new_CEventList__SWIG_0()
      val cEventList = CEventList(cEventListPtr, true)

      // Each detector gets only its own events, matched by eventDetectorId, with first accident
      // callbacks left out; the list may be empty.
      for (event in events) {
        if (detectorId == event.eventDetectorId &&
          !CollisionEventHandler.isFirstAccidentCallback(event)) {
          cEventList.add(EventManagerUtil.toCEvent(event))
        }
      }
      cdetectorlibJNI.sf79cf82_events_set(eventData.nativePtr, eventData, cEventList.nativePtr, cEventList)
      eventDataList.add(eventData)
      val addedEventsPtr = cdetectorlibJNI.sf79cf82_events_get(eventData.nativePtr, eventData)
      // The list is read back from native only to log its size; the !! throws if the native
      // pointer is 0.
      val addedEvents: CEventList? = if (addedEventsPtr == 0L) null else CEventList(addedEventsPtr, false)
      SdkUtils.logDebug("GallevoScorer",
        "calculateTripScore",
        "Added " + cdetectorlibJNI.CEventList_doSize(addedEvents!!.nativePtr, addedEvents) +
          " events for detector_id: " +
          cdetectorlibJNI.sf79cf82_eventDetectorId_get(eventData.nativePtr, eventData) + " to eventDataList.")
    }

    val tripInfoPtr = cdetectorlibJNI.new_sdd8bb11()
    val tripInfo = CTripInfo()
    tripInfo.owned = true
    tripInfo.nativePtr = tripInfoPtr
    cdetectorlibJNI.sdd8bb11_countryCode_set(tripInfoPtr, tripInfo, trip.countryCode)
    cdetectorlibJNI.sdd8bb11_distance_set(tripInfo.nativePtr, tripInfo, trip.distance)
    cdetectorlibJNI.sdd8bb11_nonIdleTimeMillisecond_set(tripInfo.nativePtr, tripInfo, trip.nonIdleTimeMillis)
    // Turn counts are narrowed to Short, and Int.toShort keeps only the low 16 bits, so counts
    // above 32767 wrap.
    cdetectorlibJNI.sdd8bb11_numTotalLeftTurns_set(tripInfo.nativePtr, tripInfo, trip.numLeftTurns.toShort())
    cdetectorlibJNI.sdd8bb11_numTotalRightTurns_set(tripInfo.nativePtr, tripInfo, trip.numRightTurns.toShort())
    cdetectorlibJNI.sdd8bb11_vehicleType_set(tripInfo.nativePtr, tripInfo,
        EventManagerUtil.toVehicleClass(trip.vehicleType).swigValue())

    val configPtr = cdetectorlibJNI.new_s300530c_Config()
    val config = `CTripScorer$Config`()
    config.owned = true
    config.nativePtr = configPtr
    val loggerConfig = CLoggerConfig(com.gallevo.sdk.core.LogLevel.LOGLEVEL_INFO, JLoggerSink.instance)
    cdetectorlibJNI.s300530c_Config_loggerConfig_set(config.nativePtr, config, loggerConfig.cPtr, loggerConfig)
    val tripScorerPtr = cdetectorlibJNI.new_s300530c(config.nativePtr, config)
    val tripScorer = CTripScorer()
    tripScorer.owned = true
    tripScorer.nativePtr = tripScorerPtr

    val tripScorePtr = cdetectorlibJNI.s300530c_sff96d81(tripScorerPtr, tripScorer, tripInfo.nativePtr, tripInfo,
      eventDataList.nativePtr, eventDataList)
    val tripScore = CTripScore()
    tripScore.owned = true
    tripScore.nativePtr = tripScorePtr
    // The insight takes score then rating for rapid acceleration, hard brake, hard turn, phone use
    // and overspeeding, then the overall score and the trip start as its key. Each rating passes
    // through SwigPriority and toInternalStarRating.
    val tripInsight = TripInsight(
      cdetectorlibJNI.s9a4b761_rapidAccelerationScore_get(tripScorePtr, tripScore),
      EventManagerUtil.toInternalStarRating(
        SwigPriority.swigToEnum(cdetectorlibJNI.s9a4b761_rapidAccelerationRating_get(tripScore.nativePtr, tripScore))
      ),
      cdetectorlibJNI.s9a4b761_hardBrakeScore_get(tripScore.nativePtr, tripScore),
      EventManagerUtil.toInternalStarRating(
        SwigPriority.swigToEnum(cdetectorlibJNI.s9a4b761_hardBrakeRating_get(tripScore.nativePtr, tripScore))
      ),
      cdetectorlibJNI.s9a4b761_hardTurnScore_get(tripScore.nativePtr, tripScore),
      EventManagerUtil.toInternalStarRating(
        SwigPriority.swigToEnum(cdetectorlibJNI.s9a4b761_hardTurnRating_get(tripScore.nativePtr, tripScore))
      ),
      cdetectorlibJNI.s9a4b761_phoneUseScore_get(tripScore.nativePtr, tripScore),
      EventManagerUtil.toInternalStarRating(
        SwigPriority.swigToEnum(cdetectorlibJNI.s9a4b761_phoneUseRating_get(tripScore.nativePtr, tripScore))
      ),
      cdetectorlibJNI.s9a4b761_overspeedingScore_get(tripScore.nativePtr, tripScore),
      EventManagerUtil.toInternalStarRating(
        SwigPriority.swigToEnum(cdetectorlibJNI.s9a4b761_overspeedingRating_get(tripScore.nativePtr, tripScore))
      ),
      cdetectorlibJNI.s9a4b761_zendriveScore_get(tripScore.nativePtr, tripScore),
      trip.timestamp)

    SdkUtils.logDebug("GallevoScorer",
      "calculateTripScore",
      "Created %s", tripInsight.toString())

    // Saving the insight is what makes the early return above skip later calls for this trip.
    dataStore.saveTripInsight(tripInsight)
    dataStore.setTripInsightsSaved(true)
  }

  /**
   * Queues a non-empty Bluetooth JSON object as "BluetoothData" with sub-type
   * "BluetoothActiveDurationsInfo" and a trip header. The object is copied through its text form,
   * so later changes by the caller do not reach the queued data.
   */
  @JvmStatic fun saveBluetoothDataToDebugData(
    context: Context,
    sdkPreferences: SdkPreferences,
    trip: Trip,
    debugJsonObject: JSONObject
  ) {
    if (debugJsonObject.length() != 0) {

      val tripTimestamp = trip.timestamp
      val tripTimestampEnd = trip.timestampEnd
      val dataAsString = debugJsonObject.toString()

      try {
        val debugJsonObject = DebugDataManager.createTripJson(sdkPreferences,
           tripTimestamp, tripTimestampEnd)
        debugJsonObject.put("tripTimestamp", tripTimestamp)
        debugJsonObject.put("tripTimestampEnd", tripTimestampEnd)
        debugJsonObject.put("subType", "BluetoothActiveDurationsInfo")

        val tripDataObject = JSONObject(dataAsString)
        val sdk = GallevoImpl.getOrCreateInstance(
           context
        )
        sdk!!.getDataManager().enqueueDebugData("BluetoothData",
          debugJsonObject, tripDataObject)
      } catch (ex: JSONException) {
        SdkUtils.logMessage(
            "TripUtil",
            "saveBluetoothDataToDebugData",
            Log.ERROR,
            null,
            ExceptionUtils.appendJsonMessage(ex, createLogBuilder("JsonException in BluetoothData debug data: "))
        )
      }
    }
  }

  /**
   * The trip's distance in metres: the path through its GPS points, in time order, from the trip's
   * start to its end. Fewer than two points give 0.
   */
  @JvmStatic fun computeTripDistance(trip: Trip, dataStore: DataStore): Double {
    // Unlike computeTripTrailDistance, this uses the raw GPS points of the trip window and
    // GeoUtils.distanceMeters, without trail points or boundary additions.
    val points = dataStore.getGpsPoints(trip.timestamp, trip.timestampEnd)
    var distance = 0.0
    for (i in 1 until points.size) {
      val from = points[i - 1]
      val to = points[i]
      distance += GeoUtils.distanceMeters(from.latitude, from.longitude, to.latitude, to.longitude)
    }
    return distance
  }

  /**
   * Gives the same answer as isNetworkConnected.
   */
  @JvmStatic fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

  /**
   * Gives the same answer as isWifiEnabled2, including true when the Wi-Fi state permission is
   * missing.
   */
  @JvmStatic fun isWifiEnabled(context: Context): Boolean = isWifiEnabled2(context)

  /** Whether the active network is a connected Wi-Fi network. */
  @JvmStatic fun isWifiConnected(context: Context): Boolean {
    val cm = context.applicationContext
      .getSystemService(Context.CONNECTIVITY_SERVICE)
      as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    // Only a connected active network of TYPE_WIFI counts.
    return activeNetwork != null && activeNetwork.isConnected &&
      activeNetwork.type == ConnectivityManager.TYPE_WIFI
  }

  /** A calendar at the time (epoch ms) in the named time zone. */
  @JvmStatic fun getCalendar(timestamp: Long, timeZone: String?): java.util.Calendar {
    // A null zone name means UTC, and an unknown name falls back to GMT. The zone is fixed when
    // the calendar is created, and the instant is set afterwards.
    val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(timeZone ?: "UTC"))
    calendar.timeInMillis = timestamp
    return calendar
  }
}
