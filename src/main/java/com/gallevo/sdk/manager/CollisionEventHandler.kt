/*
 * Turns collision and near-collision events from the detector into application callbacks,
 * persisted events and upload requests. handleAccidentEvent is the entry point. It drops events
 * that the accident config says should not be reported, then builds an AccidentEvent with
 * buildAccidentInfo and broadcasts it, and saves and flushes the event. If the configured upload
 * level admits the event, it then calls saveDataOnAccident followed by uploadOnAccident.
 * saveDataOnAccident copies sensor points from the two in-memory windows into the data store, and
 * uploadOnAccident records collision upload requests per trip and schedules the summary upload for
 * final callbacks. The companion's static helpers map between the SDK's public enums and the
 * native collision event fields in both directions.
 */
package com.gallevo.sdk.manager

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoCollisionSeverity
import com.gallevo.sdk.GallevoDirectionOfImpact
import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.cdetectorlib.CCollisionEvent
import com.gallevo.sdk.cdetectorlib.ImpactSide
import com.gallevo.sdk.cdetectorlib.ProgressStage
import com.gallevo.sdk.cdetectorlib.Sensitivity
import com.gallevo.sdk.core.AccidentLevel
import com.gallevo.sdk.core.CollisionCallbackType
import com.gallevo.sdk.core.CollisionUploadRequestDataStore
import com.gallevo.sdk.core.ConfidenceLevel
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.DataType
import com.gallevo.sdk.core.DatapointWindow
import com.gallevo.sdk.core.EventManager
import com.gallevo.sdk.core.EventType
import com.gallevo.sdk.core.EventManagerUtil as EventUtils
import com.gallevo.sdk.core.ExecutorHolder
import com.gallevo.sdk.core.GpsAccuracy
import com.gallevo.sdk.core.LocalBroadcastManager
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.NetworkUtils
import com.gallevo.sdk.core.VehicleKind
import com.gallevo.sdk.core.NativeVehicleType
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.data.AccidentMotion
import com.gallevo.sdk.data.AccidentRawAccelerometer
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.database.SdkPreferences
import drive.data.AccidentEvent
import drive.data.LocationPoint
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Holds the sensor windows that accident data is cut from. dataStore receives events, sensor
 * points and upload requests, scheduler runs the accident summary and file upload work, and
 * context reaches preferences and broadcasts.
 */
class CollisionEventHandler(val dataStore: DataStore,
                            val scheduler: ExecutorHolder,
                            val context: Context) {

    /**
     * Rolling window of raw accelerometer points; saveDataOnAccident reads the slice around each
     * reported accident from it.
     */
    @JvmField
    val rawAccelerometerBuffer = DatapointWindow(150, AccidentRawAccelerometer::class.java)
    /**
     * Motion counterpart of rawAccelerometerBuffer, sliced with the same time bounds.
     */
    @JvmField
    val motionBuffer = DatapointWindow(150, AccidentMotion::class.java)

    /**
     * Routes one detector event; tripTimestamp becomes the drive id and the key for upload
     * requests. The filters that return before the persistence step also keep the event from being
     * stored at all.
     */
    fun handleAccidentEvent(inEvent: Event, tripTimestamp: Long) {

        // Only Accident and NearAccident events are handled; anything else is logged and ignored
        // with no side effects.
        if ((inEvent.eventType != EventType.Accident) && (inEvent.eventType != EventType.NearAccident)) {
            SdkUtils.logDebug(TAG, "handleAccidentEvent",
                    "Cannot process event of type: ${inEvent.eventType}")
            return
        }

        val cCollisionEvent = CCollisionEvent(EventUtils.toCEvent(inEvent))
        // Events from the mock detector skip every config filter. They are broadcast with their
        // own callback type and saved, but not flushed, and no sensor data or upload request is
        // produced.
        if (inEvent.eventDetectorId == "mock_collision") {
            val accidentInfo = buildAccidentInfo(context, cCollisionEvent, inEvent, tripTimestamp)

            SdkUtils.logDebug(TAG, "handleFakeAccidentEvent", "Broadcasting fake accident event: $inEvent")

            // broadcast the event to the app
            NetworkUtils.getInstance().broadcastAccident(context, accidentInfo, CollisionCallbackType.getCallback(cCollisionEvent))

            // persist the event
            dataStore.saveEvent(inEvent)
        } else {
            val callbackType = CollisionCallbackType.getCallback(cCollisionEvent)

            val sdkPreferences = SdkPreferences.getInstance(context)
            val sdkConfig = sdkPreferences.sdkConfig
            // Both configuration objects are required here; the accident config inside sdkConfig
            // may be absent, in which case the defaults below apply.
            val gallevoConfiguration = sdkPreferences.gallevoConfiguration!!
            val accidentConfig = sdkConfig!!.eventDetection?.v4Config?.accidentConfig
            // With no configured level, raw data upload defaults to accidents plus high-confidence
            // near accidents.
            val accidentLevelToUpload = accidentConfig?.accidentLevelForRawDataUpload
                    ?: AccidentLevel.HighSeverityNearAccident

            val isAccident = (inEvent.eventType == EventType.Accident)
            // An accident whose severity field carries the FNOL_LOW accuracy value is still saved
            // but is never broadcast to the app.
            val isFnolAccident = (inEvent.eventType == EventType.Accident) &&
                    (inEvent.severity == GpsAccuracy.FNOL_LOW.swigValue())
            // The third callback is on by default when there is no accident config at all. Once a
            // config exists, it must set the flag to true explicitly; null there counts as off.
            val sendThirdCallback = if (accidentConfig != null) {
                accidentConfig.sendMaxAccuracyConfirmationCallback == true
            } else {
                true
            }
            // Intermediate callbacks need both the accident config flag and the app-level
            // multipleAccidentCallbacks setting.
            val sendIntermediateCallback = (accidentConfig?.sendIntermediateCallback == true) &&
                    gallevoConfiguration.multipleAccidentCallbacks
            val isIntermediate = callbackType.isIntermediate()
            val isFinal = callbackType.isFinal()

            // The three filters below keep one confirmation callback per accident. With the third
            // callback enabled, an accident's SECOND is dropped and its THIRD reported. With it
            // disabled, THIRD is dropped for accidents and near accidents alike.
            if (isAccident && isIntermediate && !sendIntermediateCallback) {
                SdkUtils.logDebug(TAG, "handleAccidentEvent",
                        "Ignoring intermediate accident since config is disabled")
                return
            }

            if (callbackType == CollisionCallbackType.THIRD && !sendThirdCallback) {
                SdkUtils.logDebug(TAG, "handleAccidentEvent",
                        "Ignoring third collision/NC callback, as second is the confirmation")
                return
            }

            if (isAccident && callbackType == CollisionCallbackType.SECOND && sendThirdCallback) {
                SdkUtils.logDebug(TAG, "handleAccidentEvent",
                        "Ignoring second collision callback since third is configured to be send")
                return
            }

            // Accidents are broadcast on every surviving callback. Near accidents are broadcast
            // only for their final callback, and only when intermediate callbacks are enabled.
            if (!isFnolAccident &&
                    (isAccident || (sendIntermediateCallback && isFinal))) {

                val accidentInfo = buildAccidentInfo(context, cCollisionEvent, inEvent, tripTimestamp)

                SdkUtils.logDebug(TAG, "handleAccidentEvent", "Broadcasting accident callback of type: ${callbackType.name}, timestamp: ${inEvent.timestamp} to application")

                // For a non-intermediate accident with multiple callbacks enabled, a synthetic
                // FIRST is sent before the real callback. This happens when the detector reports
                // UNKNOWN, or a final stage without intermediates. Example: callback UNKNOWN with
                // multipleAccidentCallbacks true gives a FIRST broadcast, then an UNKNOWN one.
                if (!isIntermediate && isAccident) {
                    if (callbackType == CollisionCallbackType.UNKNOWN) {
                        if (gallevoConfiguration.multipleAccidentCallbacks) {
                            NetworkUtils.getInstance().broadcastAccident(context, accidentInfo, CollisionCallbackType.FIRST)
                        }

                    } else if (callbackType.isFinal() && gallevoConfiguration.multipleAccidentCallbacks) {

                        // Inside this branch multipleAccidentCallbacks is true, so this test
                        // equals sendIntermediateCallback: the extra FIRST goes out only when
                        // intermediate callbacks are off.
                        if (accidentConfig?.sendIntermediateCallback == true) {
                            // nothing to do
                        } else {
                            NetworkUtils.getInstance().broadcastAccident(context, accidentInfo, CollisionCallbackType.FIRST)
                        }
                    }
                }

                // broadcast the event to the app
                NetworkUtils.getInstance().broadcastAccident(context, accidentInfo, callbackType)
            }

            // A final event goes through saveFinalEvent only when intermediate callbacks are on;
            // all other events use saveEvent. The flush that follows runs whether or not the later
            // upload steps do.
            if (!isFinal) {
                dataStore.saveEvent(inEvent)
            } else {
                // final callback with intermediate callbacks enabled
                if (sendIntermediateCallback) {
                    dataStore.saveFinalEvent(inEvent)
                } else {
                    dataStore.saveEvent(inEvent)
                }
            }

            dataStore.flush(true)

            // Intermediate accidents end here after being saved. Intermediate near accidents
            // continue, but later skip the accident summary request.
            if (isIntermediate && isAccident) {
                // intermediate accident callbacks stop here
                return
            }

            if ((inEvent.eventType != EventType.Accident) && (inEvent.eventType != EventType.NearAccident)) {
                return
            }

            // Upload gating by level. Accident admits only accidents, and HighSeverityNearAccident
            // admits accidents plus near accidents that EventUtils rates high confidence. All
            // admits both types, and any other level admits nothing. Example: level
            // HighSeverityNearAccident with a low-confidence near accident returns here, so no
            // sensor data is saved.
            if (accidentLevelToUpload == AccidentLevel.Accident && inEvent.eventType != EventType.Accident) {
                return
            } else if (accidentLevelToUpload == AccidentLevel.HighSeverityNearAccident
                    && (inEvent.eventType != EventType.Accident && !EventUtils.isHighConfidenceNearAccident(inEvent))) {
                return
            } else if (accidentLevelToUpload == AccidentLevel.All
                    && (inEvent.eventType != EventType.Accident
                    && inEvent.eventType != EventType.NearAccident)) {
                return
            } else if (accidentLevelToUpload != AccidentLevel.Accident
                    && accidentLevelToUpload != AccidentLevel.HighSeverityNearAccident
                    && accidentLevelToUpload != AccidentLevel.All) {
                return
            }

            // Sensor data is stored before the upload requests are recorded.
            saveDataOnAccident(inEvent)
            // skipAccidentSummary is true only for intermediate near accidents.
            uploadOnAccident(inEvent, tripTimestamp, isFinal, isIntermediate && !isAccident)
        }
    }

    /**
     * Copies the points from WINDOW_BEFORE_MS before the event to WINDOW_AFTER_MS after it, from
     * both windows into the data store. Example: an event at 100000 ms selects points from 90000
     * to 115000 ms.
     */
    private fun saveDataOnAccident(inEvent: Event) {
        val timestamp = inEvent.timestamp

        val startTimestamp = timestamp - WINDOW_BEFORE_MS
        val endTimestamp = timestamp + WINDOW_AFTER_MS

        val accidentRawAccelerometer =
                rawAccelerometerBuffer.getPointsBetween(startTimestamp, endTimestamp)
        for (acc in accidentRawAccelerometer) {
            dataStore.saveAccidentRawAccelerometer(acc)
        }

        // log datapoints range for debugging
        if (accidentRawAccelerometer.count() == 0) {
            SdkUtils.logDebug(TAG, "saveDataOnAccident", "No accidentRawAcc points found")
        } else {
            SdkUtils.logDebug(TAG, "saveDataOnAccident", "Saved ${accidentRawAccelerometer.count()} accidentRawAcc points from: ${accidentRawAccelerometer[0].timestamp}, to: ${accidentRawAccelerometer[accidentRawAccelerometer.count() - 1].timestamp}")
        }

        val accidentMotion = motionBuffer.getPointsBetween(startTimestamp, endTimestamp)
        for (acc in accidentMotion) {
            dataStore.saveAccidentMotion(acc)
        }

        // log datapoints range for debugging
        if (accidentMotion.count() == 0) {
            SdkUtils.logDebug(TAG, "saveDataOnAccident", "No accident motion points found")
        } else {
            SdkUtils.logDebug(TAG, "saveDataOnAccident", "Saved ${accidentMotion.count()} accident motion points from: ${accidentMotion[0].timestamp}, to: ${accidentMotion[accidentMotion.count() - 1].timestamp}")
        }

        // One flush covers both point sets.
        dataStore.flush(true)
    }

    /**
     * @param inEvent the accident event to upload data of
     * @param tripTimestamp timestamp of the trip
     * @param isFinal whether an accident summary upload is scheduled
     * @param skipAccidentSummary whether no accident summary upload request is saved
     */
    private fun uploadOnAccident(inEvent: Event, tripTimestamp: Long, isFinal: Boolean, skipAccidentSummary: Boolean) {

        // prepare and save upload requests
        if (CollisionUploader.instance == null) {
            // CollisionUploader's shared instance is created lazily on first use.
            CollisionUploader.instance = CollisionUploader()
        }
        // Upload requests are keyed by trip timestamp and data type. Types already requested for
        // this trip are skipped, so repeated callbacks for the same trip add only the missing
        // types.
        SdkUtils.logDebug("CollisionUploader", "saveNewCollisionRequests",
                "Saving collision upload request for trip: $tripTimestamp")
        try {
            // The range tripTimestamp..tripTimestamp matches only requests of this exact trip.
            val existingRequests = dataStore.collisionUploadRequestDataStore
                    .getRequests(LongRange(tripTimestamp, tripTimestamp))
            for (dataType in CollisionUploader.uploadTypes) {
                // The summary request is left out for intermediate near accidents.
                if (dataType == DataType.AccidentSummary && skipAccidentSummary) {
                    continue
                }
                // skip types already requested for this trip
                if (existingRequests.any { it.dataType == dataType }) {
                    continue
                }
                val database = dataStore.collisionUploadRequestDataStore.database
                // Inserts happen only while the database is open; with a closed database the type
                // is skipped without logging.
                if (database.isOpen) {
                    // CONFLICT_ABORT makes a duplicate row throw SQLiteConstraintException.
                    // Because the try wraps the whole loop, that exception also ends the loop, so
                    // types after the duplicate are not inserted in this call.
                    database.insertWithOnConflict("CollisionUploadRequest", null,
                            CollisionUploadRequestDataStore.toContentValues(dataType, tripTimestamp, 0L),
                            SQLiteDatabase.CONFLICT_ABORT)
                }
            }
        } catch (e: SQLiteConstraintException) {
            SdkUtils.logDebug("CollisionUploader", "saveNewCollisionRequests",
                    "Cannot save duplicate collision requests for a trip: $tripTimestamp")
        }
        dataStore.flush(true)

        // Only final callbacks schedule the accident summary task and a file upload; the summary
        // task receives the event and its trip timestamp.
        if (isFinal) {
            SdkUtils.logDebug(TAG, "uploadOnAccident", "Scheduling accident summary upload on collision")
            if (CollisionUploader.instance == null) {
                CollisionUploader.instance = CollisionUploader()
            }
            scheduler.schedule(AccidentSummaryCallback(context, dataStore, tripTimestamp, inEvent))
            SdkUtils.scheduleFileUpload(context, scheduler)
        }

        // Both event types that reach this method pass this check. So every call ends with a local
        // broadcast carrying the event, its trip start and its raw data, under the action
        // EventManager maps to the event type.
        if ((inEvent.eventType == EventType.NearAccident)
                || ((inEvent.eventType == EventType.Accident))) {
            // broadcast the event
            val intentAction = EventManager.getIntentAction(inEvent.eventType)
            val bIntent = Intent(intentAction)
            bIntent.putExtra("DATA_POINT_EXTRA_KEY", inEvent)
            bIntent.putExtra("EventTripStartTimestamp", tripTimestamp)
            bIntent.putExtra("EVENT_DATA_EXTRA_KEY", inEvent.data)
            LocalBroadcastManager.getInstance(context).sendBroadcast(bIntent)
        }
    }

    companion object {

        /**
         * Ten seconds, 10000 ms, of sensor data before the event are kept; JvmField exposes it to
         * Java as a static field.
         */
        @JvmField
        val WINDOW_BEFORE_MS = TimeUnit.SECONDS.toMillis(10)
        /**
         * Fifteen seconds, 15000 ms, of sensor data after the event.
         */
        @JvmField
        val WINDOW_AFTER_MS = TimeUnit.SECONDS.toMillis(15)
        private const val TAG = "CollisionEventHandler"

        /**
         * Builds a copy of inEvent whose collision fields carry the given confidence, callback
         * stage, vehicle type, severity and impact direction, converting each SDK enum to its
         * native counterpart. A null or unmatched vehicle type becomes Car, and a null severity or
         * direction becomes UNKNOWN.
         */
        @JvmStatic
        fun buildCEventFromEvent(inEvent: Event,
                                 confidence: Int,
                                 callbackType: CollisionCallbackType,
                                 vehicleType: GallevoVehicleType?,
                                 collisionSeverity: GallevoCollisionSeverity?,
                                 directionOfImpact: GallevoDirectionOfImpact?): Event {

            val cCollisionEvent = CCollisionEvent(EventUtils.toCEvent(inEvent))
            // toShort keeps only the low 16 bits, so values outside the Short range wrap: 70000
            // becomes 4464.
            cCollisionEvent.confidence = confidence.toShort()

            val vendorCallback = CollisionCallbackType.getCCallbackType(callbackType)
            cCollisionEvent.callbackType = vendorCallback

            var cVehicleType = VehicleKind.Car
            when (vehicleType) {
                GallevoVehicleType.CAR -> cVehicleType = VehicleKind.Car
                GallevoVehicleType.MOTORCYCLE -> cVehicleType = VehicleKind.Motorcycle
                else -> {}
            }
            cCollisionEvent.vehicleType = EventUtils.toVehicleClass(cVehicleType)

            var cConfidenceLevel: ConfidenceLevel? = ConfidenceLevel.Unknown
            // Severity reaches the native Sensitivity through ConfidenceLevel: LOW goes to Low and
            // then LOW, HIGH to High and then HIGH, and anything else to UNKNOWN.
            when (collisionSeverity) {
                GallevoCollisionSeverity.LOW -> cConfidenceLevel = ConfidenceLevel.Low
                GallevoCollisionSeverity.HIGH -> cConfidenceLevel = ConfidenceLevel.High
                GallevoCollisionSeverity.UNKNOWN -> cConfidenceLevel = ConfidenceLevel.Unknown
                else -> {}
            }
            var cSensitivity: Sensitivity? = Sensitivity.UNKNOWN
            when (cConfidenceLevel) {
                ConfidenceLevel.High -> cSensitivity = Sensitivity.HIGH
                ConfidenceLevel.Low -> cSensitivity = Sensitivity.LOW
                ConfidenceLevel.Unknown -> cSensitivity = Sensitivity.UNKNOWN
                else -> {}
            }
            cCollisionEvent.collisionSeverity = cSensitivity

            var cImpactSide = ImpactSide.UNKNOWN
            when (directionOfImpact) {
                GallevoDirectionOfImpact.FRONT -> cImpactSide = ImpactSide.FRONT
                GallevoDirectionOfImpact.REAR -> cImpactSide = ImpactSide.REAR
                GallevoDirectionOfImpact.BROADSIDE -> cImpactSide = ImpactSide.BROADSIDE
                GallevoDirectionOfImpact.UNKNOWN -> cImpactSide = ImpactSide.UNKNOWN
                else -> {}
            }
            cCollisionEvent.directionOfImpact = cImpactSide

            return EventUtils.toEvent(cCollisionEvent.toEvent(), true)
        }

        /**
         * True only for an Accident event whose native progress stage is FIRST; near accidents
         * always return false.
         */
        @JvmStatic
        fun isFirstAccidentCallback(inEvent: Event): Boolean {

            if ((inEvent.eventType == EventType.Accident)) {
                val callbackType = CollisionCallbackType.FIRST
                val cCollisionEvent = CCollisionEvent(EventUtils.toCEvent(inEvent))
                val eventCallback = cCollisionEvent.callbackType
                var cCallbackType = CollisionCallbackType.UNKNOWN
                // Each ProgressStage maps to the CollisionCallbackType of the same name before the
                // comparison with FIRST.
                when (eventCallback) {
                    ProgressStage.FIRST -> cCallbackType = CollisionCallbackType.FIRST
                    ProgressStage.SECOND -> cCallbackType = CollisionCallbackType.SECOND
                    ProgressStage.THIRD -> cCallbackType = CollisionCallbackType.THIRD
                    ProgressStage.UNKNOWN -> cCallbackType = CollisionCallbackType.UNKNOWN
                }
                return callbackType == cCallbackType
            }
            return false
        }

        /**
         * Builds the application-facing AccidentEvent from the stored event and its native
         * collision view; handleAccidentEvent calls it before each broadcast.
         */
        @JvmStatic
        fun buildAccidentInfo(context: Context,
                              cCollisionEvent: CCollisionEvent,
                              inEvent: Event,
                              tripTimestamp: Long): AccidentEvent {

            val sdkPreferences = SdkPreferences.getInstance(context)

            val accInfo = AccidentEvent()
            // The drive id is the trip timestamp written as decimal text.
            accInfo.driveId = tripTimestamp.toString()

            accInfo.location = LocationPoint(inEvent.latitudeStart,
                            inEvent.longitudeStart)

            accInfo.timestamp = inEvent.timestamp
            accInfo.sourceId = sdkPreferences.sessionId
            accInfo.sourceName = sdkPreferences.trackingId

            // Only HIGH accuracy yields HIGH confidence; FNOL_LOW, LOW and any other value map to
            // LOW.
            val eventGpsAccuracy = GpsAccuracy.swigToEnum(inEvent.severity)
            when (eventGpsAccuracy) {
                GpsAccuracy.HIGH ->
                    accInfo.confidence = GallevoAccidentConfidence.HIGH
                GpsAccuracy.LOW ->
                    accInfo.confidence = GallevoAccidentConfidence.LOW
                GpsAccuracy.FNOL_LOW ->
                    accInfo.confidence = GallevoAccidentConfidence.LOW
                else ->
                    accInfo.confidence = GallevoAccidentConfidence.LOW
            }

            var accidentId: String
            try {
                // The accident id comes from the accidentId field of the event's JSON data when
                // that field is present.
                accidentId = JSONObject(inEvent.data).getString("accidentId")
            } catch (e: JSONException) {
                SdkUtils.logDebug("EventManagerUtil",
                        "getAccidentIdFromEvent",
                        "Cannot fetch accidentId from accident event")

                // form it from the event timestamp and the driver id
                val timestamp = inEvent.timestamp
                val driverId = GallevoImpl.getInstance2()!!.getDatabase().driverId
                // Fallback id is the XOR of the driver id's hash and the timestamp's hash, printed
                // as a signed decimal. It depends only on driver and timestamp, so rebuilding the
                // same event gives the same id.
                accidentId = (driverId.hashCode() xor timestamp.hashCode()).toString()
            }
            accInfo.note = accidentId

            // The native confidence decides count. A value of -1 means not set, and count is then
            // derived from confidence. A value of 0 marks the accident INVALID with count 0, and
            // any other value, such as 75, is copied as is.
            val count = cCollisionEvent.confidence
            if (count != (-1).toShort()) {
                if (count == 0.toShort()) {
                    // zero confidence marks the accident as invalid
                    accInfo.count = 0
                    accInfo.confidence = GallevoAccidentConfidence.INVALID
                } else {
                    accInfo.count = count.toInt()
                }
            } else {
                val confidence = accInfo.confidence
                var confidenceNumber = -1
                when (confidence) {
                    // HIGH gives 90 and LOW gives 50.
                    GallevoAccidentConfidence.HIGH -> confidenceNumber = 90
                    GallevoAccidentConfidence.LOW -> confidenceNumber = 50
                    else -> {
                        SdkUtils.logDebug(TAG, "getConfidenceNumber",
                                "Cannot calculate confidenceNumber; defaulting to LOW." +
                                        " Unknown confidence: $confidence")
                        confidenceNumber = 50 // default to 50
                    }
                }

                accInfo.count = confidenceNumber
            }

            val vehicleType = cCollisionEvent.vehicleType
            // Native CAR and MOTORCYCLE map to their SDK types; any other native value falls back
            // to CAR.
            var cVehicleType: VehicleKind? = VehicleKind.Car
            when (vehicleType) {
                NativeVehicleType.CAR -> cVehicleType = VehicleKind.Car
                NativeVehicleType.MOTORCYCLE -> cVehicleType = VehicleKind.Motorcycle
            }
            var gallevoVehicleType: GallevoVehicleType? = GallevoVehicleType.CAR
            when (cVehicleType) {
                VehicleKind.Car -> gallevoVehicleType = GallevoVehicleType.CAR
                VehicleKind.Motorcycle -> gallevoVehicleType = GallevoVehicleType.MOTORCYCLE
                else -> {}
            }
            accInfo.vehicleType = gallevoVehicleType

            val collisionSeverity = cCollisionEvent.collisionSeverity
            var cConfidenceLevel: ConfidenceLevel? = ConfidenceLevel.Unknown
            // Native severity maps through ConfidenceLevel to the SDK severity with the matching
            // name; unmatched values stay UNKNOWN.
            when (collisionSeverity) {
                Sensitivity.LOW -> cConfidenceLevel = ConfidenceLevel.Low
                Sensitivity.HIGH -> cConfidenceLevel = ConfidenceLevel.High
                Sensitivity.UNKNOWN -> cConfidenceLevel = ConfidenceLevel.Unknown
            }
            var CollisionSeverity: GallevoCollisionSeverity? = GallevoCollisionSeverity.UNKNOWN
            when (cConfidenceLevel) {
                ConfidenceLevel.Low -> CollisionSeverity = GallevoCollisionSeverity.LOW
                ConfidenceLevel.High -> CollisionSeverity = GallevoCollisionSeverity.HIGH
                ConfidenceLevel.Unknown -> CollisionSeverity = GallevoCollisionSeverity.UNKNOWN
            }
            accInfo.collisionSeverity = CollisionSeverity

            val directionOfImpact = cCollisionEvent.directionOfImpact
            var impactDirection: GallevoDirectionOfImpact? = GallevoDirectionOfImpact.UNKNOWN
            // Impact sides map by name; an unmatched side leaves UNKNOWN.
            when (directionOfImpact) {
                ImpactSide.FRONT -> impactDirection = GallevoDirectionOfImpact.FRONT
                ImpactSide.REAR -> impactDirection = GallevoDirectionOfImpact.REAR
                ImpactSide.BROADSIDE -> impactDirection = GallevoDirectionOfImpact.BROADSIDE
                ImpactSide.UNKNOWN -> impactDirection = GallevoDirectionOfImpact.UNKNOWN
            }
            accInfo.impactDirection = impactDirection

            return accInfo
        }
    }
}
