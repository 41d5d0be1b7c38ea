/*
 * Holds one set of untyped fields that several unrelated jobs reuse, and each job reads them back
 * with casts. The jobs are calendar item styles, post-trip replay and trip start extrapolation,
 * JSON phase status, building an EventTarget, concat adapter wrapper bookkeeping, filling a
 * Bundle, and running a database query through call(). Which constructor ran and which fields were
 * assigned decide which methods can work, and a field holding the wrong type fails with a
 * ClassCastException at its cast. Post-trip analysis needs context to be a Context and database to
 * be a b_2 before any analysis method is called.
 */
package android.support.v4.media

import adapters.AdapterWrapper
import adapters.ConcatAdapter
import adapters.ListViewHolder
import adapters.RecyclerViewAdapter
import adapters.StateRestorationPolicy
import adapters.observable
import adapters.stateRestorationPolicy
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import android.os.BaseBundle
import android.os.Bundle
import calendar.ItemStyle
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.datepicker.MaterialCalendar
import com.onstar.guardian.R
import com.gallevo.sdk.cdetectorlib.CTripProcessor
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.ScannedBeaconInfo
import com.gallevo.sdk.data.SpeedLimitDataPoint
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.data.Vehicle
import com.gallevo.sdk.database.SdkPreferences as b_2
import com.gallevo.sdk.core.ExtrapolationDetails
import com.gallevo.sdk.core.GallevoImpl as ae_2
import com.gallevo.sdk.core.LocalBroadcastManager as cc_2
import com.gallevo.sdk.core.DataDispatcher as e1_2
import com.gallevo.sdk.core.EventType as ed_2
import com.gallevo.sdk.core.EnabledEventDetector as f5_2
import com.gallevo.sdk.core.TripDataSink as gc_2
import com.gallevo.sdk.core.MiscSdkConfig as i4_2
import com.gallevo.sdk.core.SdkUtils as i8_2
import com.gallevo.sdk.core.GreatCircleDistance
import com.gallevo.sdk.core.SdkUtils2 as kc_2
import com.gallevo.sdk.core.SystemClockHolder as l2_2
import com.gallevo.sdk.core.TripInfo as l6_2
import com.gallevo.sdk.core.DataStoreIterator as mb_2
import com.gallevo.sdk.core.NetworkUtils as nc_2
import com.gallevo.sdk.core.TripEndReason as od_2
import com.gallevo.sdk.core.DataStore as q1_2
import com.gallevo.sdk.core.VehicleType as qd_2
import com.gallevo.sdk.core.AccuracyFilteredIterator as v0_2
import com.gallevo.sdk.core.SdkConfig as va_2
import com.gallevo.sdk.core.EventManager as w3_2
import com.gallevo.sdk.core.DebugDataManager as y9_2
import com.gallevo.sdk.manager.ManagedTripProcessor as c_2
import db.Database
import db.DbArgument
import db.DbCursor
import debug.DebugLog
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import positions.WrapperPosition
import report.EventTarget
import report.ReportPayload
import report.ReportSession
import resources.ResourceUtils
import trip.TripState as TripStatus
import styles.Styleables
import tasks.Task2
import themes.AttributeResolver

/**
 * Holder whose untyped fields are shared by several roles: calendar styles, post trip analysis,
 * report building, adapter wrapper bookkeeping, bundle building and a database query task.
 */
class e_2 : Task2 {
    /**
     * Calendar: style from index 3. Analysis: motion iterator (mb_2). build(): required sdkVersion
     * string. Adapter bookkeeping: the ConcatAdapter whose policy is updated. call(): the table
     * name. Type 5 constructor: the "AssistAction" marker.
     */
    @JvmField
    var motionSource: Any? = null

    /**
     * Calendar: style from index 2. Analysis: accuracy-filtered HighFreqGps iterator, whose
     * current point becomes the trip end location. build(): required string. call(): the column
     * array.
     */
    @JvmField
    var gpsSource: Any? = null

    /**
     * Calendar: the Paint coloured from index 6. Type 5 constructor: the Bundle filled by o() and
     * putStringArray. build(): optional ReportPayload. call(): the Database that is opened and
     * queried.
     */
    @JvmField
    var paint: Any? = null

    /**
     * Calendar: style from index 1. build(): optional ReportSession. call(): the seventh query
     * argument.
     */
    @JvmField
    var tripTypeSource: Any? = null

    /**
     * Calendar: style from index 4. Analysis with speed limits: the w3_2 speeding detector, kept
     * so stopDetection can reach it after the replay. build(): required Int. call(): the third
     * query argument.
     */
    @JvmField
    var beaconSource: Any? = null

    /**
     * Calendar: style from index 8. Analysis: the c_2 processor, replaced on every
     * runPostTripAnalysis call. Adapter bookkeeping: IdentityHashMap from view holder to wrapper.
     * build(): required string. call(): list turned into query arguments.
     */
    @JvmField
    var tripProcessor: Any? = null

    /**
     * Calendar: style from index 7. Analysis and markTripAnalyzed: the Android Context. Adapter
     * bookkeeping: the ordered List of AdapterWrapper. build(): required string. call(): the fifth
     * query argument.
     */
    @JvmField
    var context: Any? = null

    /**
     * Calendar: style from index 9. Analysis: the b_2 preferences holding phase status JSON and a
     * stored sdkConfig. Adapter bookkeeping: the shared WrapperPosition. build(): required string.
     * call(): the sixth query argument.
     */
    @JvmField
    var database: Any? = null

    /** Post-trip analysis: the analysis job, whose cancellation stops it between steps. */
    @JvmField
    var job: Any? = null

    /** Post-trip analysis: the trip classification factory of the analyzed driver. */
    @JvmField
    var tripEngineFactory: Any? = null

    /**
     * The APM agent's communication setup, by letter: a the agent version, b the call factory, c the
     * time provider, d the events data source, e the active endpoint, f the server data listener,
     * g the agent's scope and h the connectivity checker.
     */
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null

    /**
     * Reads the material calendar style that the theme attribute resolves to and turns styleable
     * indices 1, 2, 3, 4, 7, 8 and 9 into ItemStyle fields. Index 6 is read as a colour list,
     * whose default colour is given to a new Paint. All other fields stay null.
     */
    constructor(context: Context) {
        val array: TypedArray = context.obtainStyledAttributes(
            AttributeResolver.resolveAttribute(
                context,
                R.attr.materialCalendarStyle,
                MaterialCalendar::class.java.canonicalName
            ),
            Styleables.materialCalendar
        )
        motionSource = ItemStyle.create(array.getResourceId(3, 0), context)
        tripTypeSource = ItemStyle.create(array.getResourceId(1, 0), context)
        gpsSource = ItemStyle.create(array.getResourceId(2, 0), context)
        beaconSource = ItemStyle.create(array.getResourceId(4, 0), context)
        // Only the default colour of this list is kept, so state-specific colours are not used.
        val list: ColorStateList = ResourceUtils.getColorStateList(context, array, 6)
        tripProcessor = ItemStyle.create(array.getResourceId(8, 0), context)
        this.context = ItemStyle.create(array.getResourceId(7, 0), context)
        database = ItemStyle.create(array.getResourceId(9, 0), context)
        val paint = Paint()
        this.paint = paint
        paint.color = list.defaultColor
        // Recycle comes after every read, because a recycled TypedArray can no longer be read.
        array.recycle()
    }

    /**
     * Type 5 prepares the bundle role: paint gets an empty Bundle and motionSource gets the marker
     * string. Type 9 sets motionSource and gpsSource to null, which they already are. Any other
     * value leaves every field null.
     */
    constructor(type: Int) {
        if (type != 5) {
            if (type == 9) {
                motionSource = null
                gpsSource = null
            }
        } else {
            paint = Bundle()
            motionSource = "AssistAction"
        }
    }

    /**
     * Leaves every field null, so the caller must assign whatever fields the role it uses will
     * cast.
     */
    constructor()

    /** Puts an action property into the builder's bundle (made for type 5). */
    fun o(key: String, value: Any?) {
        // When paint holds no Bundle (any constructor but type 5), the property is silently
        // dropped.
        val bundle = paint as? Bundle ?: return
        // Only String and array values are stored, and other types are ignored. Array elements are
        // cast to String?, so a non-string element throws ClassCastException.
        when (value) {
            is String -> bundle.putString(key, value)
            is Array<*> -> bundle.putStringArray(key, value.map { it as String? }.toTypedArray())
        }
    }

    /**
     * Runs only for valid auto-start trips typed Drive, Passenger, Driver or Motorcycle. It takes
     * the first high-frequency GPS point as the start and compares it with where the last saved
     * trip ended. When that gap is at most 1600 m, the estimate is written into the trip. It then
     * records an unlimited debug estimate and saves this trip's end point as the "last trip" for
     * the next call, in a slot chosen by whether a vehicle tag exists.
     */
    fun runTripStartExtrapolation(trip: Trip, dataStore: q1_2) {
        if (trip.isValid && trip.isAutoStart()) {
            val tripTypeV2: qd_2? = trip.tripTypeV2
            if (tripTypeV2 == qd_2.Drive || tripTypeV2 == qd_2.Passenger || tripTypeV2 == qd_2.Driver
                || tripTypeV2 == qd_2.Motorcycle
            ) {
                i8_2.logDebug(
                    "PostTripAnalyzer", "runTripStartExtrapolation",
                    "Running Trip Start Extrapolation for trip with start timestamp: %d", trip.timestamp
                )
                // An empty vehicle id becomes null. The same id both selects which last-trip
                // record is read and decides, at the end, which slot this trip is saved into.
                val lastTripWithAutoTagToVehicle: String? = nc_2.nullIfEmpty(nc_2.getVehicleIdForTrip(dataStore, trip.timestamp))
                val startPoints = dataStore.getHighFreqGps(trip.timestamp, trip.timestampEnd)
                // The start point is the first stored high-frequency point between trip start and
                // end. With no points there is no extrapolation and no debug record.
                val gps: GPS? = if (startPoints.isEmpty()) null else startPoints[0] as HighFreqGps?
                val appContext = context as Context
                val extrapolationDetails: ExtrapolationDetails?
                if (gps == null) {
                    i8_2.logDebug(
                        "TripStartExtrapolation", "getExtrapolationDetails",
                        "Trip has no start location, skipping computation"
                    )
                    extrapolationDetails = null
                } else {
                    val lastTripInformation: l6_2? = i8_2.getLastTripInfo(appContext, lastTripWithAutoTagToVehicle)
                    if (lastTripInformation == null) {
                        i8_2.logDebug(
                            "TripStartExtrapolation", "getExtrapolationDetails",
                            "Last trip information not found, skipping computation"
                        )
                        extrapolationDetails = null
                    } else if (lastTripInformation.isAlvaRex) {
                        i8_2.logDebug(
                            "TripStartExtrapolation", "getExtrapolationDetails",
                            "Last trip was a partial trip, skipping computation"
                        )
                        extrapolationDetails = null
                    } else {
                        val greatCircleDistance = GreatCircleDistance.meters(
                            lastTripInformation.tripEndLocationLatitude, lastTripInformation.tripEndLocationLongitude, gps.latitude, gps.longitude
                        )
                        i8_2.logDebug(
                            "TripStartExtrapolation", "getExtrapolationDetails",
                            "Extrapolated distance is " + greatCircleDistance + " meters"
                        )
                        // The limit is inclusive. If the last trip ended 1200 m from this start,
                        // the details are kept and saved. At 2000 m the result is null and the
                        // trip is left unchanged, though the debug record below still logs 2000.
                        extrapolationDetails = if (greatCircleDistance <= 1600) {
                            ExtrapolationDetails(
                                greatCircleDistance,
                                lastTripInformation.tripEndLocationLatitude,
                                lastTripInformation.tripEndLocationLongitude,
                                lastTripInformation
                            )
                        } else {
                            null
                        }
                    }
                }
                if (extrapolationDetails != null) {
                    i8_2.logDebug(
                        "PostTripAnalyzer", "runTripStartExtrapolation",
                        "Saving extrapolation details for trip with start timestamp: %d", trip.timestamp
                    )
                    // The estimate is copied into the trip and persisted only when it passed all
                    // checks above.
                    trip.extrapolatedDistance = extrapolationDetails.distance
                    trip.estimatedStartLocationLatitude = extrapolationDetails.startLatitude
                    trip.estimatedStartLocationLongitude = extrapolationDetails.startLongitude
                    dataStore.updateTrip(trip)
                }
                i8_2.logDebug(
                    "PostTripAnalyzer", "runTripStartExtrapolation",
                    "Computing extrapolation details for debug data"
                )
                val debugContext = context as Context
                // The debug details are computed without the distance limit
                val tripsInfo: l6_2? = if (gps != null) i8_2.getLastTripInfo(debugContext, lastTripWithAutoTagToVehicle) else null
                val debugDetails: ExtrapolationDetails? = if (gps != null && tripsInfo != null && !tripsInfo.isAlvaRex) {
                    val greatCircleDistance = GreatCircleDistance.meters(tripsInfo.tripEndLocationLatitude, tripsInfo.tripEndLocationLongitude, gps.latitude, gps.longitude)
                    ExtrapolationDetails(greatCircleDistance, tripsInfo.tripEndLocationLatitude, tripsInfo.tripEndLocationLongitude, tripsInfo)
                } else {
                    null
                }
                if (debugDetails != null) {
                    i8_2.logDebug(
                        "PostTripAnalyzer", "runTripStartExtrapolation",
                        "Saving extrapolation details to debug data"
                    )
                    // getInstance2() is asserted non-null, so this throws when the SDK instance is
                    // missing.
                    val debugDataManager: y9_2 = ae_2.getInstance2()!!.getDataManager()
                    // The event carries the subtype and this trip's start timestamp. The data
                    // object carries the last trip's details and the computed distance, and both
                    // are queued under "TripInternalData".
                    val event: JSONObject = y9_2.createBaseJson(debugDataManager.database, l2_2.now())
                    val data = JSONObject()
                    try {
                        event.put("subType", "TripStartExtrapolation")
                        event.put("tripTimestamp", trip.timestamp)
                        val lastTrip: l6_2 = debugDetails.lastTrip
                        data.put("lastTripTimestamp", lastTrip.tripStartTimestamp)
                        data.put("lastTripEndLocationLatitude", lastTrip.tripEndLocationLatitude)
                        data.put("lastTripEndLocationLongitude", lastTrip.tripEndLocationLongitude)
                        data.put("lastTripType", lastTrip.tripType.value)
                        data.put("lastTripTaggedVehicle", lastTrip.vehicleId)
                        data.put("computedExtrapolatedDistance", debugDetails.distance)
                        debugDataManager.enqueueDebugData("TripInternalData", event, data)
                    } catch (jsonException: JSONException) {
                        i8_2.logMessage(
                            "DebugDataManager", "saveTripStartExtrapolationDetails", 3, jsonException,
                            "Error when saving trip start extrapolation details json"
                        )
                    }
                }
                val saveContext = context as Context
                // End candidates come from the same start-to-end range as the start point. With no
                // points, or with a null trip type, nothing is saved for the next trip.
                val endPoints = dataStore.getHighFreqGps(trip.timestamp, trip.timestampEnd)
                val endGps: HighFreqGps? = if (endPoints.isEmpty()) null else StringHelpers.f(endPoints, 1) as HighFreqGps?
                if (endGps == null) {
                    i8_2.logDebug(
                        "TripStartExtrapolation", "saveCurrentTripInfo",
                        "Skipping save of trip with start timestamp: %d, no end location", trip.timestamp
                    )
                    val message = "Trip has no end location gps for trip start extrapolation, startTimestamp: " +
                        trip.timestamp
                    RuntimeException(message)
                } else if (trip.tripTypeV2 == null) {
                    i8_2.logDebug(
                        "TripStartExtrapolation", "saveCurrentTripInfo",
                        "Skipping save of trip with start timestamp: %d, trip type is null", trip.timestamp
                    )
                    val message = "Trip has null tripType for trip start extrapolation, startTimestamp: " +
                        trip.timestamp
                    RuntimeException(message)
                } else {
                    // The saved record holds this trip's start time, type, end point time and
                    // position, whether this trip's end reason is AlvaRex, and the vehicle id. A
                    // later call uses it as its last trip and skips extrapolation when that flag
                    // is set.
                    val preferences: b_2 = b_2.getInstance(saveContext)
                    val isAlvaRex = nc_2.toTripEndReason(trip.tripEndReason) == od_2.AlvaRex
                    val currentTripInfo = l6_2(
                        trip.timestamp,
                        trip.tripTypeV2!!,
                        endGps.timestamp,
                        endGps.latitude,
                        endGps.longitude,
                        isAlvaRex,
                        lastTripWithAutoTagToVehicle
                    )
                    // Trips with a vehicle id go to the tagged slot, and all others go to the
                    // untagged slot.
                    if (lastTripWithAutoTagToVehicle != null) {
                        i8_2.logDebug(
                            "TripStartExtrapolation", "saveCurrentTripInfo",
                            "Updating lastTripWithVehicleTag to trip with start timestamp: %d", trip.timestamp
                        )
                        preferences.setLastTripWithVehicleTag(currentTripInfo)
                    } else {
                        i8_2.logDebug(
                            "TripStartExtrapolation", "saveCurrentTripInfo",
                            "Updating lastTripWithoutVehicleTag to trip with start timestamp: %d", trip.timestamp
                        )
                        preferences.setLastTripWithoutVehicleTag(currentTripInfo)
                    }
                }
                // Returning here keeps the "not valid" log below for trips that failed the checks
                // at the top.
                return
            }
        }
        // Reached for invalid trips, trips that did not auto-start, and any other trip type,
        // including null.
        i8_2.logDebug(
            "PostTripAnalyzer", "runTripStartExtrapolation",
            "Trip with start timestamp: %d is not valid for Trip Start Extrapolation, hence not running it",
            trip.timestamp
        )
    }

    /**
     * Replays the trip's stored motion and high-frequency GPS through a fresh c_2 processor and
     * stores the resulting pgr distance in the trip. With withSpeedLimits, speeding detection also
     * runs over the replay. The steps run in this order: build the processor, set up the speeding
     * detector and sources, call p() when enabled, start the trip, dispatch data with the
     * classifier override on, end the trip, read the summary, call h(), and stop detection.
     */
    fun runPostTripAnalysis(dataStore: q1_2, trip: Trip, speedLimits: ByteArray?, withSpeedLimits: Boolean) {
        var pgrDistance = -1.0
        // With no speed limits and analysis disabled, nothing is replayed and pgrDistance gets the
        // -1 sentinel.
        if (!withSpeedLimits && !isAnalysisEnabled()) {
            trip.pgrDistance = -1.0
            return
        }
        i8_2.logDebug("PostTripAnalyzer", "replayDataToTripProcessor", "Replaying data for post trip analysis")
        // A new processor is created for every call, overwriting any earlier one. The SDK instance
        // and its executor holder are asserted non-null.
        tripProcessor = c_2.createTripProcessor(dataStore, ae_2.getOrCreateInstance(context as Context)!!.executorHolder!!, context as Context)
        if (withSpeedLimits) {
            val sdkConfig: va_2 = b_2.getInstance(context as Context).sdkConfig!!
            val appContext = context as Context
            val processor = tripProcessor as c_2
            val localBroadcastManager: cc_2 = cc_2.getInstance(appContext)
            // The speeding detector is kept in beaconSource so the stopDetection call at the end
            // of this method can reach it.
            val speedLimitProcessor = w3_2(appContext, dataStore, localBroadcastManager, sdkConfig, processor)
            beaconSource = speedLimitProcessor
            speedLimitProcessor.startSpeedingEventDetection(speedLimits, trip.timestamp)
            val detectors = kc_2.getDefaultDetectors(context as Context, sdkConfig)
            // Known speeding detector ids: three read from the native library plus
            // "sdk_speeding_v1".
            val overSpeedingIds = ArrayList<String>()
            overSpeedingIds.add(cdetectorlibJNI.s870f0a4())
            overSpeedingIds.add(cdetectorlibJNI.s103131b())
            overSpeedingIds.add(cdetectorlibJNI.s2aade0e())
            overSpeedingIds.add("sdk_speeding_v1")
            var needsMotion = false
            // Motion data is loaded only if some OverSpeeding detector has an id outside the known
            // list. Defaults with one OverSpeeding detector id "custom" load motion. If every
            // OverSpeeding id is known, motion comes only from the enabled-analysis branch below.
            detectorLoop@ for (item in detectors) {
                val detector = item as f5_2
                if (detector.eventType != ed_2.OverSpeeding) {
                    continue
                }
                if (detector.eventDetectorId !in overSpeedingIds) {
                    needsMotion = true
                    break@detectorLoop
                }
            }
            if (needsMotion) {
                motionSource = mb_2(dataStore, Motion::class.java, trip.timestamp, trip.timestampEnd)
            }
            // With speed limits, a GPS iterator over the trip range is always built.
            gpsSource = v0_2<HighFreqGps>(dataStore, trip.timestamp, trip.timestampEnd, false, HighFreqGps::class.java)
        }
        // When analysis is enabled, any missing source is created. Sources already built for
        // speeding are reused, so one iterator feeds both.
        if (isAnalysisEnabled()) {
            if (gpsSource == null) {
                gpsSource = v0_2<HighFreqGps>(dataStore, trip.timestamp, trip.timestampEnd, false, HighFreqGps::class.java)
            }
            if (motionSource == null) {
                motionSource = mb_2(dataStore, Motion::class.java, trip.timestamp, trip.timestampEnd)
            }
            (tripProcessor as c_2).p()
        }
        (tripProcessor as c_2).startTrip(trip.timestamp, trip.tripStartReason, null, false, false, false)
        // The processor is stored as c_2, and the later assignment to CTripProcessor shows that
        // c_2 is a CTripProcessor.
        val processor = tripProcessor as c_2
        val sinks: List<gc_2> = Collections.emptyList()
        // The dispatcher gets an empty sink list, so replayed motion and GPS reach only the
        // processor. The type-classifier override is on only during the replay.
        val dataDispatcher: e1_2 = e1_2(null, processor, sinks)
        (tripProcessor as c_2).setTypeClassifierOverride(true)
        // Only the motion and GPS iterators are passed, and either may be null when it was not
        // created above.
        dataDispatcher.process(null, motionSource as mb_2?, null, gpsSource as v0_2<*>?)
        (tripProcessor as c_2).setTypeClassifierOverride(false)
        // The trip ends at the stored end timestamp. The GPS iterator's current point is given as
        // the final location, or null when no GPS source exists. The end reason is asserted
        // convertible.
        val endProcessor = tripProcessor as c_2
        val gpsIterator = gpsSource as v0_2<*>?
        endProcessor.endTrip(
            trip.timestampEnd,
            if (gpsIterator != null) gpsIterator.current as HighFreqGps? else null,
            nc_2.toTripEndReason(trip.tripEndReason)!!
        )
        val summaryProcessor: CTripProcessor = tripProcessor as c_2
        if (isAnalysisEnabled()) {
            val summary = summaryProcessor.getSummary()
            // The pgr fraction is read from the native trip summary.
            val pgrFraction = cdetectorlibJNI.s9cad45b_TripSummary_pgrDistanceFraction_get(summary.nativePtr, summary)
            // Negative fractions give no distance, and only those strictly between -1 and 0 are
            // logged. For a 12000 m trip, fraction 0.25 gives 3000. Fraction -0.5 is logged and
            // stays -1, and fraction -1 stays -1 silently.
            if (pgrFraction < 0.0 && pgrFraction > -1.0) {
                i8_2.logDebug("PostTripAnalyzer", "computePgrDistance", "Unexpected pgr fraction value %f", pgrFraction)
            }
            if (!(pgrFraction < 0.0)) {
                pgrDistance = trip.distance * pgrFraction
            }
        }
        // This is always written, so a speed-limit-only run with analysis disabled stores -1.
        trip.pgrDistance = pgrDistance
        if (isAnalysisEnabled()) {
            (tripProcessor as c_2).h()
        }
        // Speeding detection is stopped at the trip end timestamp, after the whole replay.
        if (withSpeedLimits) {
            (beaconSource as w3_2).stopDetection(trip.timestampEnd)
        }
    }

    /**
     * Stores the raw speed limit bytes as a data point at trip start before replaying, so the
     * replay can find them. Null bytes skip the insert but still run the speed limit path, passing
     * null to the detector.
     */
    fun analyzeWithSpeedLimits(byteArray: ByteArray?, dataStore: q1_2, trip: Trip) {
        if (byteArray != null) {
            dataStore.insert(SpeedLimitDataPoint(trip.timestamp, byteArray))
        }
        runPostTripAnalysis(dataStore, trip, byteArray, true)
    }

    /**
     * The status JSON maps a trip start timestamp string to an array of completed phase names. For
     * {"1234": ["replay"]}, isPhaseCompleted(1234, "replay") is true and any other phase or
     * timestamp is false. A JSON error is logged and answered with false.
     */
    fun isPhaseCompleted(timestamp: Long, phase: String): Boolean {
        val timestampString = timestamp.toString()
        try {
            val statuses: JSONObject = (database as b_2).postTripAnalysisStatus
            if (statuses.has(timestampString)) {
                val statusArray: JSONArray = statuses.getJSONArray(timestampString)
                for (position in 0 until statusArray.length()) {
                    if (phase == statusArray.getString(position)) {
                        return true
                    }
                }
            }
        } catch (jsonException: JSONException) {
            i8_2.logDebug(
                "PostTripAnalyzer", "isPostTripAnalysisPhaseCompleted",
                "JSON Exception while fetching post trip analysis status for %s phase for trip with timestamp %s: %s",
                phase, timestampString, jsonException.message
            )
        }
        return false
    }

    /**
     * Both flags must be true: computePgrDistance on the current config and enableHighFreqGpsAndroid on
     * the config held in database. A missing config at either level gives false.
     */
    fun isAnalysisEnabled(): Boolean {
        val currentConfig: i4_2? = b_2.getInstance(context as Context).sdkConfig?.misc
        if (currentConfig != null) {
            // Comparing with true makes a null Boolean flag count as disabled.
            if (true == currentConfig.computePgrDistance) {
                val sdkConfig: va_2? = (database as b_2).sdkConfig
                if (sdkConfig != null) {
                    val storedConfig: i4_2? = sdkConfig.misc
                    if (storedConfig != null && true == storedConfig.enableHighFreqGpsAndroid) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Adds the phase to the trip's list in the status JSON and writes the JSON back to preferences
     * only when the phase was new. Marking a completed phase again changes nothing. For example,
     * on {"1234": ["replay"]}, marking "score" for 1234 writes {"1234": ["replay", "score"]}.
     */
    fun markPhaseCompleted(timestamp: Long, phase: String) {
        val timestampString = timestamp.toString()
        try {
            val statuses: JSONObject = (database as b_2).postTripAnalysisStatus
            var phases = JSONArray()
            if (statuses.has(timestampString)) {
                phases = statuses.getJSONArray(timestampString)
            }
            var found = false
            // There is no early exit, so every entry is checked. Only a match matters, not the
            // count of matches.
            for (position in 0 until phases.length()) {
                if (phase == phases.getString(position)) {
                    found = true
                }
            }
            if (!found) {
                phases.put(phase)
                statuses.put(timestampString, phases)
                (database as b_2).setPostTripAnalysisStatus(statuses)
            }
        } catch (jsonException: JSONException) {
            i8_2.logDebug(
                "PostTripAnalyzer", "updatePostTripAnalysisPhaseAsComplete",
                "JSON Exception while updating post trip analysis status for %s phase for trip with timestamp %s: %s",
                phase, timestampString, jsonException.message
            )
        }
    }

    /**
     * Every required field that is null adds its property name, with a leading space, to one
     * message, and all gaps are reported together. With motionSource and gpsSource null, the
     * message ends " sdkVersion gmpAppId". tripTypeSource and paint are optional and may be null.
     * Non-null fields must hold the cast types, and beaconSource must be an Int.
     */
    fun build(): EventTarget {
        var missing: String = if (motionSource == null) " sdkVersion" else ""
        if (gpsSource == null) {
            missing = missing + " gmpAppId"
        }
        if (beaconSource == null) {
            missing = StringHelpers.n(missing, " platform")
        }
        if (tripProcessor == null) {
            missing = StringHelpers.n(missing, " installationUuid")
        }
        if (context == null) {
            missing = StringHelpers.n(missing, " buildVersion")
        }
        if (database == null) {
            missing = StringHelpers.n(missing, " displayVersion")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return EventTarget(
            motionSource as String?,
            gpsSource as String?,
            beaconSource as Int?,
            tripProcessor as String?,
            context as String?,
            database as String?,
            tripTypeSource as ReportSession?,
            paint as ReportPayload?
        )
    }

    /**
     * Computes one policy for the concat adapter held in motionSource from the wrapped adapters in
     * context. The policy is PREVENT if any wrapped adapter is PREVENT, or is PREVENT_WHEN_EMPTY
     * with zero items, and ALLOW otherwise. For wrappers [ALLOW, PREVENT_WHEN_EMPTY with 0 items]
     * the result is PREVENT, and with 4 items it would be ALLOW.
     */
    fun updateStateRestorationPolicy() {
        val iterator = (context as List<*>).iterator()
        var policy: StateRestorationPolicy
        // PREVENT wins as soon as one wrapped adapter asks for it
        while (true) {
            if (!iterator.hasNext()) {
                policy = StateRestorationPolicy.ALLOW
                break
            }
            val wrapper = iterator.next() as AdapterWrapper
            val wrapperPolicy = wrapper.adapter.stateRestorationPolicy
            // The policy is set to PREVENT before each test, so a break leaves PREVENT. Running
            // out of wrappers replaces it with ALLOW.
            policy = StateRestorationPolicy.PREVENT
            if (wrapperPolicy == policy ||
                (wrapperPolicy == StateRestorationPolicy.PREVENT_WHEN_EMPTY && wrapper.itemCount == 0)
            ) {
                break
            }
        }
        val concatAdapter = motionSource as ConcatAdapter
        // Observers are notified only when the policy actually changes.
        if (policy != concatAdapter.stateRestorationPolicy) {
            val adapter: RecyclerViewAdapter = concatAdapter
            adapter.stateRestorationPolicy = policy
            adapter.observable.notifyStateRestorationPolicyChanged()
        }
    }

    /**
     * Sums the item counts of wrappers listed before the given one, compared by identity. With
     * counts 3, 5, 2 and the third wrapper, the result is 8. A wrapper not in the list gets the
     * total of all counts.
     */
    fun countItemsBefore(wrapper: AdapterWrapper): Int {
        var count = 0
        for (item in context as List<*>) {
            val current = item as AdapterWrapper
            if (current === wrapper) {
                break
            }
            count += current.itemCount
        }
        return count
    }

    /**
     * Maps an adapter-wide position to a wrapper and its local position by subtracting each
     * wrapper's count in order. With counts 3, 5, 2, global 4 becomes local 1 in the second
     * wrapper, and global 10 throws. The shared holder's inUse flag stays true on return, so each
     * call allocates a fresh holder until something clears that flag.
     */
    fun findWrapperAndLocalPosition(globalPosition: Int): WrapperPosition {
        var result = database as WrapperPosition
        // The shared holder is reused unless it is still in use
        if (result.inUse) {
            result = WrapperPosition()
        } else {
            result.inUse = true
        }
        val iterator = (context as List<*>).iterator()
        var localPosition = globalPosition
        while (iterator.hasNext()) {
            val wrapper = iterator.next() as AdapterWrapper
            val itemCount = wrapper.itemCount
            if (itemCount > localPosition) {
                result.wrapper = wrapper
                result.localPosition = localPosition
                break
            }
            localPosition -= itemCount
        }
        // No wrapper is found when the position is at or beyond the total item count.
        if (result.wrapper == null) {
            throw IllegalArgumentException(StringHelpers.j("Cannot find wrapper for ", globalPosition))
        }
        return result
    }

    /**
     * Looks up the wrapper by view holder reference, not equals(). A holder not bound through this
     * map throws IllegalStateException.
     */
    fun getWrapper(viewHolder: ListViewHolder): AdapterWrapper {
        val wrapper = (tripProcessor as IdentityHashMap<*, *>)[viewHolder] as AdapterWrapper?
        if (wrapper == null) {
            throw IllegalStateException(
                "Cannot find wrapper for " + viewHolder +
                    ", seems like it is not bound by this adapter: " + this
            )
        }
        return wrapper
    }

    /**
     * Stores a cleaned string array under key in the type 5 Bundle. Only the first 100 values are
     * read, nulls are dropped, and strings longer than 20000 chars are cut. With ["a", null, "b"]
     * the stored array is ["a", "b"]. An empty array, or one with only nulls, stores nothing.
     */
    fun putStringArray(key: String?, vararg values: String?) {
        val bundle: BaseBundle = paint as Bundle
        Preconditions.checkNotNull(key)
        Preconditions.checkNotNull(values)
        // The spread makes a new array, so the caller's array is never modified by the compaction
        // below.
        val copy: Array<String?> = arrayOf(*values)
        if (copy.size > 0) {
            var count = 0
            // Null entries are dropped, long entries truncated without splitting a surrogate pair
            for (index in 0 until Math.min(copy.size, 100)) {
                val value = copy[index]
                // This is in-place compaction. The write position count never passes index, so
                // entries not yet read are not overwritten.
                copy[count] = value
                if (value == null) {
                    DebugLog.warn(
                        StringBuilder(59).append("String at ").append(index)
                            .append(" is null and is ignored by put method.").toString()
                    )
                } else {
                    val length = value.length
                    var end = 20000
                    if (length > 20000) {
                        DebugLog.warn(
                            StringBuilder(53).append("String at ").append(index)
                                .append(" is too long, truncating string.").toString()
                        )
                        var truncated: String = value
                        if (truncated.length > 20000) {
                            // If the cut would fall between a high and a low surrogate, it moves
                            // one char earlier. A 20001-char string with a surrogate pair at 19999
                            // and 20000 keeps 19999 chars.
                            if (Character.isHighSurrogate(truncated[19999]) &&
                                Character.isLowSurrogate(truncated[20000])
                            ) {
                                end = 19999
                            }
                            truncated = truncated.substring(0, end)
                        }
                        copy[count] = truncated
                    }
                    count++
                }
            }
            if (count > 0) {
                var trimmed: Array<String?> = copy.copyOfRange(0, count)
                if (trimmed.size >= 100) {
                    DebugLog.warn("Input Array of elements is too big, cutting off.")
                    trimmed = trimmed.copyOf(100)
                }
                bundle.putStringArray(key, trimmed)
            }
        } else {
            // An empty input only logs a warning, and the bundle is unchanged.
            DebugLog.warn("String array is empty and is ignored by put method.")
        }
    }

    /**
     * Runs the query on the Database in paint, using the other fields as the query arguments in
     * order. It returns a DbCursor, or null when the database is still closed after ensureOpen or
     * the query fails. Exceptions and OutOfMemoryError are caught, logged at level 0 with the
     * stack trace and reported to the database, so this call never rethrows them.
     */
    override fun call(): Any? {
        (paint as Database).ensureOpen()
        var dbCursor: DbCursor? = null
        try {
            // ensureOpen ran first, but the open state is checked again. If it is still closed, an
            // error is reported and null is returned.
            if ((paint as Database).isOpen()) {
                dbCursor = DbCursor(
                    (paint as Database).sqlite.query(
                        motionSource as String,
                        gpsSource as Array<String>?,
                        beaconSource as String?,
                        DbArgument.toArgs(tripProcessor as List<*>?),
                        context as String?,
                        database as String?,
                        tripTypeSource as String?
                    )
                )
            } else {
                (paint as Database).reportError("DB query faile")
            }
        } catch (exception: Exception) {
            Logger.log(
                0,
                "DB query failed: " + exception.message + Arrays.toString(exception.stackTrace),
                exception
            )
            (paint as Database).reportError(
                "DB query faile due to: " + exception.message + Arrays.toString(exception.stackTrace)
            )
        } catch (outOfMemoryError: OutOfMemoryError) {
            Logger.log(
                0,
                "DB query failed: " + outOfMemoryError.message + Arrays.toString(outOfMemoryError.stackTrace),
                outOfMemoryError
            )
            (paint as Database).reportError(
                "DB query faile due to: " + outOfMemoryError.message +
                    Arrays.toString(outOfMemoryError.stackTrace)
            )
        }
        return dbCursor
    }

    companion object {
        /**
         * Deletes one trip's entry from the phase status JSON and writes the JSON back only when
         * the entry existed. A JSON error is caught, so no JSONException escapes.
         */
        @JvmStatic
        fun removePostTripStatus(analyzer: e_2, timestamp: Long) {
            try {
                val statuses: JSONObject = (analyzer.database as b_2).postTripAnalysisStatus
                val timestampString = timestamp.toString()
                if (statuses.has(timestampString)) {
                    statuses.remove(timestampString)
                    (analyzer.database as b_2).setPostTripAnalysisStatus(statuses)
                }
            } catch (jsonException: JSONException) {
                val message = StringHelpers.k(
                    "Unable to remove post trip analysis status from shared preferences for trip with timestamp: ",
                    timestamp
                )
                RuntimeException(message)
            }
        }

        /**
         * Copies the beacon's uuid, major and minor and the two tag values onto the given vehicle
         * object. It does not write anything to storage.
         */
        @JvmStatic
        fun tagVehicleWithBeacon(
            vehicle: Vehicle,
            connectedBeaconVehicleId: String?,
            info: ScannedBeaconInfo,
            isTaggedByBeacon: Boolean
        ) {
            vehicle.isTaggedByBeacon = isTaggedByBeacon
            vehicle.connectedBeaconVehicleId = connectedBeaconVehicleId
            vehicle.beaconUuid = info.uuid
            vehicle.beaconMajor = info.major
            vehicle.beaconMinor = info.minor
        }

        /**
         * Marks the trip analyzed, scores it, persists it, records the analysis latency and sends
         * the trip-analyzed notification, in that order. analyzer.context must hold a Context. For
         * example, a trip ending at 4940000 and analyzed at 5000000 records 60000.
         */
        @JvmStatic
        fun markTripAnalyzed(analyzer: e_2, dataStore: q1_2, trip: Trip) {
            // The state is set to ANALYZED before scoreTrip and the store write, so both see the
            // analyzed trip.
            trip.state = TripStatus.ANALYZED
            nc_2.scoreTrip(analyzer.context as Context, trip, dataStore)
            dataStore.updateTrip(trip)
            // The driver id is read before the notification and passed on even when it is null.
            val storedId: String? = b_2.getInstance(analyzer.context as Context).driverId
            // The recorded latency is now minus the trip end timestamp, tagged with the trip
            // start timestamp.
            ae_2.getOrCreateInstance(analyzer.context as Context)!!.getDataManager()
                .saveTripInternalData(l2_2.now() - trip.timestampEnd, trip.timestamp, "tripAnalysisLatency")
            val appContext = analyzer.context as Context
            nc_2.getInstance().notifyTripAnalyzed(appContext, trip.timestamp, storedId)
        }
    }
}
