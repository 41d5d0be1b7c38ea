/*
 * Runs the life of a recorded trip on the device. When a drive starts or resumes, it opens a
 * TripSession, keeps an AlvaRex partial row in the DataStore and starts the ManagedTripProcessor.
 * While the drive runs, it passes incoming GPS, high-frequency GPS, phone-state and activity data
 * to the processor and the TripStateMachine. On stop, it works out the end time, summary values
 * and features, commits them and deletes the partial row. Collectors (location, motion,
 * phone-state monitor, screen-tap helper, beacon scan) are torn down before each start and started
 * again after the detector and any replay are set up. A non-null activeTrip marks a running drive:
 * start and resume return early while it is set, and stop clears it.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.os.Handler
import android.util.Log
import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.core.CommonUtils.assertMainThread
import com.gallevo.sdk.core.CommonUtils.stopBeaconScan
import com.gallevo.sdk.core.SdkUtils.isAutoStartEnabled
import com.gallevo.sdk.core.SdkUtils.logDebug
import com.gallevo.sdk.core.SdkUtils.logMessage
import com.gallevo.sdk.core.SdkUtils.scheduleFileUpload
import com.gallevo.sdk.core.SdkUtils.updateConnectedBluetoothDevicesBeforeTripStart
import com.gallevo.sdk.data.DistractedDrivingPhoneState
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.AlvaRex
import com.gallevo.sdk.data.PhoneScreenTap
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.data.TripAdditionalInfo
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.ManagedTripProcessor
import com.gallevo.sdk.services.LongPendingJobTask
import drive.data.GallevoConfiguration
import alvarex.AlvaRexFixer
import tasks.DriveStartTask
import trip.TripState as TripStatus
import wakelock.TripWakeLock
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Manages active trips: starts, resumes and ends them and sets up
 * the data collection needed while a trip is in progress.
 */
class TripManager {
    lateinit var context: Context
    lateinit var tripStore: DataStore
    lateinit var executorHolder: ExecutorHolder
    lateinit var localBroadcastManager: LocalBroadcastManager
    var dataPointReceiver: DataPointReceiver? = null
    lateinit var alvaRexFixer: AlvaRexFixer
    var appReceiver: AppReceiver? = null
    /**
     * Upper bound used when resuming: getLastValidAlvaRex judges partial rows against it, replay
     * runs up to it and the MissingTripSection event ends at it; this class never assigns it.
     */
    var lastTimestamp: Long = 0
    var tripDetector: ManagedTripProcessor? = null
    /**
     * Set while a drive runs; stopAndSaveActiveDrive clears it only after the trip has been
     * committed and the partial row deleted.
     */
    var activeTrip: TripSession? = null
    /**
     * Held only while auto start is enabled in the SDK config; acquired on start or resume,
     * released and nulled on stop or when auto start is off.
     */
    var wakeLock: TripWakeLock? = null
    var screenTapListener: ScreenTapListener? = null
    var tripStateMachine: TripStateMachine? = null
    var eventManager: EventManager? = null
    /**
     * The primary GPS and location pair is created by startLocationUpdates; the Secondary pair
     * only when the misc config enables high-frequency GPS; stopLocationUpdates or
     * releaseLocationUpdates tears down all four.
     */
    var gpsUpdater: DetectionLifecycle? = null
    var gpsUpdaterSecondary: DetectionLifecycle? = null
    var locationUpdater: DetectionLifecycle? = null
    var locationUpdaterSecondary: DetectionLifecycle? = null
    var motionDetector: MotionManager? = null
    /**
     * Phone-state monitor created lazily during start or resume; clearDataBuffer stops it and
     * nulls the field.
     */
    var dataBuffer: DistractedDrivingPhoneStateManager? = null
    lateinit var vehicleTaggingManager: VehicleTaggingManager
    /**
     * When true, processRecognizedActivity drops input and startManualDrive throws.
     */
    var stopped = false
    /**
     * Backs maybeTripStarted; stopMaybeInDriveTrip ends the processor's trip only while this is
     * true, then resets it.
     */
    var maybeInDrive = false
    /**
     * generatedAtTimestamp of the last activity forwarded to the state machine, used to drop older
     * ones.
     */
    var lastActivityTimestamp: Long = 0

    /**
     * Notify trip processor that Driver State has been detected in trip
     * Enqueue only if it is part of an active trip.
     */
    @Synchronized
    fun processDistractedDrivingPhoneState(distractedDrivingPhoneState: DistractedDrivingPhoneState) {

        // send data point to active trip buffer
        if (isTripTimedOut) {
            // The timeout check is evaluated for its effect on the state machine (see
            // isTripTimedOut) and only logs here; the point is still passed on below.
            logDebug(
                "TripManager",
                "processDistractedDrivingPhoneState",
                "Duration of trip is beyond maximum limit. Could not process the DistractedDrivingPhoneState point."
            )
        }

        // Copied to a local so the null check and the call use the same instance.
        val tripDetector = tripDetector
        if (tripDetector != null && tripDetector.isTripActive) {
            tripDetector.processPhoneState(distractedDrivingPhoneState)
        }
    }

    /**
     * Notify trip processor that has GPS point arrived from provider.
     *
     * @param highFreqGps GPS point received
     */
    @Synchronized
    fun processHighFreqGps(highFreqGps: HighFreqGps) {

        // Same state-changing timeout check as in processDistractedDrivingPhoneState; the point is
        // still forwarded afterwards.
        if (isTripTimedOut) {
            logDebug(
                "TripManager",
                "processHighFreqGps",
                "Duration of trip is beyond maximum limit. Could not process the High Freq GPS point."
            )
        }

        val cTripDetector = tripDetector
        if (cTripDetector != null && cTripDetector.isTripActive) {
            cTripDetector.processHighFreqGps(highFreqGps)
        }


        val tripSession = activeTrip
        if (tripSession != null) {
            // The newest high-frequency point is kept on the session; stopAndSaveActiveDrive later
            // re-adds it to the session cache before ending the detector's trip.
            tripSession.lastHighFreqGps = highFreqGps
            tripSession.sessionCache.addHighFreqGps(highFreqGps, false)
        }

        // Without a state machine the method ends here, after the detector and the session have
        // seen the point.
        val tripStateMachineLocal = tripStateMachine ?: return
        // Locks the state machine itself, nested inside this manager's lock, so reading the
        // current state and switching happen as one step.
        synchronized(tripStateMachineLocal) {
            if (!tripStateMachineLocal.started) {
                logDebug(
                    "TripStateMachine",
                    "processHighFreqGPS",
                    "TripStateMachine not started"
                )
                return
            }
            val state = tripStateMachineLocal.currentState
            // switchUserState is called every time, with whatever state onHighFreqGps returns.
            val newTripState = state.onHighFreqGps(highFreqGps)

            tripStateMachineLocal.switchUserState(newTripState, null)
        }
    }

    /**
     * Notify trip processor that a new activity has been detected.
     *
     * @param recognizedActivity the activity recognized.
     */
    @Synchronized
    fun processRecognizedActivity(recognizedActivity: RecognizedActivity?) {
        // Once stopped, activities are dropped before reaching the state machine.
        if (stopped) {
            IllegalStateException("TripManager is stopped.")
            return
        }
        // A null activity throws here. Only strictly older activities are dropped: after one
        // stamped 5000, another stamped 5000 passes and one stamped 4999 does not.
        if (lastActivityTimestamp > recognizedActivity!!.generatedAtTimestamp) {
            logDebug(
                "TripManager",
                "processRecognizedActivity",
                "Ignoring out of order activity points"
            )
            return
        }

        // Activities with tiltingConfidence exactly 100 are skipped and do not advance
        // lastActivityTimestamp.
        if (recognizedActivity.tiltingConfidence == 100) {
            return
        }

        tripStateMachine!!.processRecognizedActivity(recognizedActivity)
        // Advanced only after the state machine call returns.
        this.lastActivityTimestamp = recognizedActivity.generatedAtTimestamp
    }

    /**
     * Start a manual drive.
     */
    @Synchronized
    fun startManualDrive(type: String) {
        // Unlike processRecognizedActivity, which only returns, a stopped manager rejects manual
        // starts with an exception.
        if (stopped) {
            throw IllegalStateException("TripManager is stopped.")
        }
        logDebug(
            "TripManager",
            "startManualDrive",
            "Manual drive started with : $type"
        )
        tripStateMachine!!.startManualDrive(type)
    }

    /**
     * Start a new active drive.
     *
     * @param tripStartReason reason for the start of the trip.
     */
    fun startNewActiveDrive(
        id: String?, latency: Long?,
        tripStartReason: DriveStartSource
    ) {
        synchronized(this) {

            // Must run on the main thread; checked before any state is touched.
            assertMainThread()

            // Only one session at a time: a second start while one exists is logged and ignored.
            if (activeTrip != null) {
                logDebug("TripManager", "startNewActiveDrive",
                    TripManager::class.java.name + ":Tried to start a new active drive without stopping the last one")
                return
            }

            val gallevo = GallevoImpl.getOrCreateInstance(context)
            // A failed service start is only logged here, whereas resumeActiveDrive aborts on the
            // same failure.
            if (gallevo != null && !gallevo.startTripService(context, 1)) {
                logDebug(
                    "TripManager", "startNewActiveDrive",
                    "Failed to start the trip service in IN_DRIVE."
                )
            }

            val db = SdkPreferences.getInstance(context)
            val autoStartEnabled: Boolean = isAutoStartEnabled(db.sdkConfig)
            // The wake lock follows the auto-start flag: acquired when enabled (not again if
            // already held), released and nulled when disabled.
            if (autoStartEnabled) {
                logDebug(
                    "TripManager", "startNewActiveDrive",
                    "Acquiring wakelock"
                )
                if (wakeLock == null) {
                    this.wakeLock = TripWakeLock(this)
                    this.wakeLock!!.acquire()
                }
            } else {
                logDebug(
                    "TripManager", "startNewActiveDrive",
                    "NOT Acquiring wakelock"
                )
                if (wakeLock != null) {
                    this.wakeLock!!.release()
                    wakeLock = null
                }
            }

            // Tears down collectors left from any earlier run. startMotionDetection and the
            // dataBuffer creation below do nothing while their fields are still set, so this
            // clearing is what lets fresh ones start.
            stopLocationUpdates()
            stopMotionDetection()
            clearDataBuffer()
            postGpsHelperUpdate()
            stopBeaconScan(context)
            SdkUtils.logDebug("TripManager", "startNewActiveDrive",
                "stopBeaconScan method was called on start of a new active drive.")


            // use the supplied start timestamp if available
            val now = latency ?: SystemClockHolder.now()

            // get trip settings from db
            val tripConfig: GallevoConfiguration? =
                SdkPreferences.getInstance(context).gallevoConfiguration
            // The vehicle kind falls back to Unknown when the configuration or its vehicle type is
            // missing; otherwise it is looked up by the type's value.
            val vehicleType = if (tripConfig == null) {
                VehicleKind.Unknown
            } else {
                val type: GallevoVehicleType? = tripConfig.driverAttributes.getVehicleType()
                if (type == null) {
                    VehicleKind.Unknown
                } else {
                    VehicleKind.findByValue(type.value)
                }
            }
            db.setCurrentVehicleType(vehicleType)

            context.updateConnectedBluetoothDevicesBeforeTripStart()

            // Creates the EventManager if none exists. replayTripData and hasPhoneTapDetector
            // below dereference it, so it has to exist before them.
            startDataReplayer(now)

            //new trip
            val deviceId = db.sessionId
            val insurancePeriod = db.insurancePeriod
            val tripSession = TripSession(
                now, id, deviceId, insurancePeriod, tripStartReason, context, vehicleType
            )

            // Set before the replay below, because replayTripData hands activeTrip to its
            // DataDispatcher.
            this.activeTrip = tripSession
            val detectorConfig = NetworkUtils.getDetectorConfig(tripSession.trip, context)
            // The detector's trip begins at the same start time as the session, so replayed data
            // from that time onward belongs to it.
            tripDetector!!.startTrip(
                now,
                tripStartReason,
                detectorConfig,
                tripSession.trip.isAutoStart, true, NetworkUtils.isRemoteFlagEnabled(context)
            )

            // Every name in the detector's native CStringList of event names is read by index
            // through JNI and reported back to the detector at the start time, with flag true.
            val detectorInfoV2 = tripDetector!!.getEventNames()
            var i = 0
            while (i < cdetectorlibJNI.CStringList_doSize(detectorInfoV2.nativePtr, detectorInfoV2)) {
                tripDetector!!.reportDetectorInfo(
                    cdetectorlibJNI.CStringList_doGet(detectorInfoV2.nativePtr, detectorInfoV2, i), now, true
                )
                i++
            }

            // Needs GallevoImpl.getOrCreateInstance to have returned an instance;
            // stopAndSaveActiveDrive later sets the SdkPreferences flag of the same name to false.
            gallevo!!.getDatabase().setAlvaRexExists(true)

            // Create a partial trip and insert it in the database.
            tripStore.insert(AlvaRex(tripSession.trip))
            // Committed at once, so the partial row is in the store for
            // AlvaRexFixer.getLastValidAlvaRex, which resumeActiveDrive and discardRecoveredDrive
            // read.
            tripStore.commit(true)
            // Auto-started trips replay stored data from the start time up to the current clock
            // through all detectors. Example: start 1000 and clock 61000 replays 60000 ms of
            // stored data.
            if (tripSession.trip.isAutoStart) {
                logDebug(
                    "TripManager", "startNewActiveDrive",
                    "Replaying data on trip start"
                )
                replayTripData(eventManager!!.getDetectors(), now, SystemClockHolder.now(), false)
            }

            // Live collectors are started only after the replay has returned.
            startMotionDetection()
            startLocationUpdates()

            // The nested lock on this is re-entrant; the monitor is created only if
            // clearDataBuffer above left the field null.
            synchronized(this) {
                if (dataBuffer == null) {
                    dataBuffer = NetworkUtils.createPhoneStateMonitor(context, tripStore)
                    dataBuffer!!.start()
                }
            }

            // The screen-tap helper is set up only when the event manager has a phone-tap
            // detector.
            if (eventManager!!.hasPhoneTapDetector()) {
                startGpsHelper()
            }

            vehicleTaggingManager.startTagging()

            // Runs synchronously on this thread with the trip's start time.
            DriveStartTask(this, now).run()

            val pending =
                LongPendingJobTask(context)
            pending.runLongPendingJobs()

            logDebug(
                "TripManager",
                "startNewActiveDrive",
                "Started active drive."
            )
        }
    }

    /**
     * Switches the store into batching mode and inserts every point with both flags false; a null
     * list only turns batching on, and a null element throws.
     */
    @Synchronized
    fun saveGpsBatch(gpsBatch: List<GPS?>?) {
        this.tripStore.setBatching(true)
        if (gpsBatch != null) {
            for (g in gpsBatch) {
                tripStore.insertGps(g!!, false, false)
            }
        }
    }

    /**
     * Replays stored data from startFrom to replayTill through a DataDispatcher bound to the
     * current activeTrip and tripDetector, with the type classifier override on during dispatch.
     * It takes no lock itself; both callers shown hold this instance's lock.
     */
    fun replayTripData(
        detectors: List<*>?,
        startFrom: Long,
        replayTill: Long,
        gpsOnly: Boolean
    ) {
        logDebug(
            "TripManager",
            "replayTripData",
            "Replaying data"
        )
        val dataDispatcher = DataDispatcher(
            activeTrip,
            tripDetector,
            detectors
        )

        // The two accuracy-filtered iterators differ only in element type and boolean: true for
        // GPS, false for high-frequency GPS.
        val gpsIterator = AccuracyFilteredIterator<GPS>(
            tripStore,
            startFrom,
            replayTill,
            true,
            GPS::class.java
        )
        val highFreqGpsIterator = AccuracyFilteredIterator<HighFreqGps>(
            tripStore,
            startFrom,
            replayTill,
            false,
            HighFreqGps::class.java
        )
        // GPS-only mode passes null for motion and phone taps and returns after its own dispatch.
        if (gpsOnly) {
            logDebug(
                "TripManager",
                "replayTripData",
                "Replaying only GPS data"
            )
            tripDetector!!.setTypeClassifierOverride(true)
            dataDispatcher.dispatch(
                gpsIterator,
                null,
                null,
                highFreqGpsIterator
            )
            tripDetector!!.setTypeClassifierOverride(false)
            return
        }

        // Motion and phone taps are read only when the dispatcher reports that its detectors need
        // them.
        val motionIterator = if (dataDispatcher.needsMotion()) {
            DataStoreIterator(tripStore, Motion::class.java, startFrom, replayTill)
        } else {
            null
        }

        // Phone taps start at the timestamp returned by getPhoneTapEndTimestamp for the range, not
        // at startFrom.
        val phoneTapIterator = if (dataDispatcher.needsPhoneTaps()) {
            val phoneTapStartTimestamp =
                NetworkUtils.getPhoneTapEndTimestamp(tripStore, startFrom, replayTill)
            DataStoreIterator(
                tripStore,
                PhoneScreenTap::class.java, phoneTapStartTimestamp, replayTill
            )
        } else {
            null
        }

        tripDetector!!.setTypeClassifierOverride(true)
        dataDispatcher.dispatch(
            gpsIterator,
            motionIterator,
            phoneTapIterator,
            highFreqGpsIterator
        )
        tripDetector!!.setTypeClassifierOverride(false)
    }

    /**
     * Creates and starts the EventManager only when none exists, so startTimestamp has no effect
     * while one is running. stopAndSaveActiveDrive nulls the field, so the next start builds a
     * fresh one. tripDetector must be set.
     */
    @Synchronized
    fun startDataReplayer(startTimestamp: Long) {
        // Create the data replayer.
        if (eventManager == null) {
            val sdkConfig = SdkPreferences.getInstance(context).sdkConfig
            val broadcastManager = LocalBroadcastManager.getInstance(context)
            eventManager =
                EventManager(
                    context, tripStore,
                    broadcastManager,
                    sdkConfig, tripDetector!!
                )
            eventManager!!.startEventDetection(startTimestamp)
        }
    }

    /**
     * Stop the active drive and process the collected data.
     *
     * @param tripEndTransition the details of the transition which ends the trip.
     */
    fun stopAndSaveActiveDrive(tripEndTransition: String) {
        // Does nothing without an active session and must run on the main thread. The end time is
        // fixed first. Then the detector ends its trip and the session records its end. Collectors
        // stop, summary values are copied onto the trip and committed. Only after that are the
        // partial row deleted and activeTrip cleared, followed by tagging, feature export and
        // upload scheduling.
        synchronized(this) {
            assertMainThread()
            var tripEndTransition = tripEndTransition
            val activeTrip = this.activeTrip ?: return
            val trip = activeTrip.trip

            val tripDetector = tripDetector!!

            // Manual trips end at the current clock; auto trips end at the last valid GPS
            // timestamp if it is later than the trip start, else at -1.
            val gpsEndTimestamp = if (activeTrip.manualStart) {
                SystemClockHolder.now()
            } else {
                activeTrip.lastValidGps?.timestamp?.
                    let { if (it > trip.timestamp) it else -1L } ?: -1L
            }

            val collisionEndTimestamp = tripDetector.lastCollisionTimestamp
            // The later of the last collision and the GPS end wins. Example: start 1000, last
            // valid GPS 9000, last collision 12000 gives 12000; a GPS end of -1 loses to any
            // non-negative collision time.
            var endTimestamp = Math.max(collisionEndTimestamp, gpsEndTimestamp)

            // A MaxTripTime end replaces this with the start plus 57599000 ms, which is 1000 ms
            // short of the 57600000 ms limit in isTripTimedOut.
            if (tripEndTransition == "MaxTripTime") {
                endTimestamp = trip.timestamp + 57599000L
            }

            val gallevo = GallevoImpl.getOrCreateInstance(context)

            // Check if current location is marked geo restricted for this trip.
            // If it is, set the trip end transition as geo restricted.
            if (tripEndTransition != "GeoRestricted") {
                // Queries GPS rows between the trip start and the trip's current timestampEnd and
                // checks only the final row returned; if CgraGpsFilter marks it restricted, the
                // transition becomes GeoRestricted.
                val gps = tripStore.query(
                    GPS::class.java,
                    trip.timestamp, trip.timestampEnd, -1
                )
                if (!gps.isEmpty()) {
                    val lastGps = gps[gps.size - 1] as GPS
                    if (CgraGpsFilter.isGpsRestricted(lastGps)) {
                        tripEndTransition = "GeoRestricted"
                    }
                }
            }

            // For geo-restricted ends, the trip's debug data is saved under GeoRestrictedData
            // together with the start timestamp; a JSON failure is logged and the stop continues.
            if (tripEndTransition == "GeoRestricted" && gallevo != null) {
                val dataManager = gallevo.getDataManager()
                val tripTimestamp = trip.timestamp
                try {
                    val debugData = DebugDataManager.loadDebugData(dataManager.dataStore, tripTimestamp)
                    val timestampData = JSONObject()
                    timestampData.put("timestamp", tripTimestamp)
                    dataManager.saveDebugData("GeoRestrictedData", debugData, timestampData)
                } catch (e: JSONException) {
                    logMessage(
                        "DebugDataManager",
                        "saveGeoRestrictionDebugData",
                        Log.ERROR,
                        e,
                        "Error while saving trip timestamp in debug data"
                    )
                }
            }

            // Adds the last high-frequency point nine more times, with flag true, before the
            // detector receives activeTrip.highFreqGps; with no such point nothing is added.
            val highFreqGps = activeTrip.lastHighFreqGps
            if (highFreqGps != null) {
                val sessionCache = activeTrip.sessionCache
                var i = 0
                while (i < 9) {
                    sessionCache.addHighFreqGps(highFreqGps, true)
                    i++
                }
            }

            // The transition has to map to an end reason, since a null from toTripEndReason
            // throws; the type set here is replaced later.
            trip.tripTypeV2 = tripDetector.endTrip(
                endTimestamp,
                activeTrip.highFreqGps,
                NetworkUtils.toTripEndReason(tripEndTransition)!!
            )

            // True only for auto-started trips that are not geo-restricted and whose detector
            // reports the trip ended; manual trips also get Drive as their type here.
            val usedLogicToEndRealtimeTrip = if (!activeTrip.manualStart &&
                tripEndTransition != "GeoRestricted"
            ) {
                tripDetector.isTripEnded
            } else {
                if (activeTrip.manualStart) {
                    trip.tripTypeV2 = VehicleType.Drive
                }
                false
            }

            // The session records its end here; the trip.timestampEnd values read below come after
            // this call.
            activeTrip.endTrip(
                endTimestamp, tripStore, tripEndTransition,
                usedLogicToEndRealtimeTrip
            )

            // Auto trips store the current clock as the decision time; manual trips reuse the end
            // time.
            trip.tripEndDecisionTimestamp = if (!activeTrip.manualStart) {
                SystemClockHolder.now()
            } else {
                endTimestamp
            }

            if (gallevo != null) {
                gallevo.setConfigHolder(null as ConfigHolder?)
            }

            val timestampEnd = trip.timestampEnd
            // Event detection stops at the trip end and the field is nulled, so the next
            // startDataReplayer builds a new EventManager.
            synchronized(this) {
                val eventManager = this.eventManager
                if (eventManager != null) {
                    eventManager.stopDetection(timestampEnd)
                    this.eventManager = null
                }
            }

            stopMotionDetection()
            clearDataBuffer()
            postGpsHelperUpdate()

            // A Teardown end calls release on the location collectors instead of stop; both paths
            // null the fields.
            if ("Teardown" == tripEndTransition) {
                releaseLocationUpdates()
            } else {
                stopLocationUpdates()
            }

            val db = SdkPreferences.getInstance(context)

            trip.state = TripStatus.ENDED
            // Summary fields are read through JNI getters on the detector's summary object.
            val summary = tripDetector.getSummary()
            trip.nonIdleTimeMillis =
                cdetectorlibJNI.s9cad45b_TripSummary_nonIdleTimeMilliseconds_get(summary.nativePtr, summary)
            val mountSummary = tripDetector.getSummary()
            trip.mountFraction =
                cdetectorlibJNI.s9cad45b_TripSummary_carMountFraction_get(mountSummary.nativePtr, mountSummary)
            // Mount only at a fraction of 0.8 or above: 0.85 gives Mount, 0.79 gives Unknown.
            trip.phonePosition = if (trip.mountFraction >= 0.8) {
                MountType.Mount
            } else {
                MountType.Unknown
            }
            // The final trip type comes from inferTripType and overrides the values set above,
            // after activeTrip.endTrip has already run with them.
            trip.tripTypeV2 = NetworkUtils.inferTripType(trip, tripStore)

            // Turn counts come from the partial row; if the row is missing, the error is logged
            // and both counts become zero.
            val alvaRex =
                tripStore.find(
                    AlvaRex::class.java, trip.timestamp
                ) as AlvaRex?
            if (alvaRex == null) {
                val e = IllegalStateException(
                    String.format(
                        "Partial trip not found in db for trip with start timestamp %s at trip end",
                        trip.timestamp
                    )
                )
                logMessage(
                    "TripManager",
                    "stopAndSaveActiveDrive",
                    Log.ERROR,
                    null,
                    e.message
                )

                //If for some reason partial trip does not exist, set turns
                //to zero.
                trip.numLeftTurns = 0
                trip.numRightTurns = 0
            } else {
                trip.numLeftTurns = alvaRex.numLeftTurns
                trip.numRightTurns = alvaRex.numRightTurns
            }

            NetworkUtils.setDebugTimestampOnAccident(db, tripStore, trip)

            // Committed after every trip field is set and before the partial row is deleted.
            tripStore.commit(true)

            // record the latency of the trip end
            val latency = SystemClockHolder.now() - trip.timestampEnd
            val gallevoDebugImpl = GallevoImpl.getInstance2()!!
                .getDataManager()
            gallevoDebugImpl
                .saveTripInternalData(
                    latency,
                    trip.timestamp, "tripEndLatency"
                )

            val dateTimeFormat =
                DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US)
            // Validity only changes the log text; the trip was committed either way.
            if (trip.isValid) {
                logDebug(
                    "TripManager", "stopAndSaveActiveDrive",
                    "Trip saved from " + dateTimeFormat.format(Date(trip.timestamp)) +
                            " to " + dateTimeFormat.format(Date(trip.timestampEnd)) + " d=" + trip.distance.toString()
                )
            } else {
                logDebug(
                    "TripManager", "stopAndSaveActiveDrive",
                    "Trip is invalid and discarded from " + dateTimeFormat.format(Date(trip.timestamp)) +
                            " to " + dateTimeFormat.format(Date(trip.timestampEnd)) + " d=" + trip.distance.toString()
                )
            }

            //delete the partial trip from the database
            tripStore.delete(
                AlvaRex::class.java, 0L, trip.timestamp, -1
            )
            // The partial rows for this trip have just been deleted, so the preference flag is
            // cleared with them.
            db.setAlvaRexExists(false)

            // Clear active trip
            this.activeTrip = null

            // activeTrip is already null here; the remaining steps work on the local trip.
            this.vehicleTaggingManager.tagDriveWithVehicle(trip.timestamp)

            // Features are read from the detector after endTrip, and saveTripFeatures stores them.
            val rawDC = tripDetector.getFeatures()
            NetworkUtils.saveAdditionalInfoToDebugData(db, trip, context)

            val bluetoothActiveDurationsInfoJson: JSONObject? =
                NetworkUtils.buildBluetoothActiveDurationsInfo(
                    context, trip, db, tripStore
                )
            NetworkUtils.saveTripFeatures(rawDC, db, trip, context)

            val featureName = cdetectorlibJNI.sc07df83()

            // Only when the features contain the name returned by sc07df83 is its value exported.
            // The value is parsed as JSON and BluetoothActiveDurationsInfo is added; on a parse
            // error the original string is kept.
            val isReportTripVehicleFeatures =
                cdetectorlibJNI.s25154b9_s070c826(rawDC.nativePtr, rawDC, featureName)
            if (isReportTripVehicleFeatures) {
                var dataValue = cdetectorlibJNI.s25154b9_s9905a4d(rawDC.nativePtr, rawDC, featureName)

                try {
                    val jsonObj = JSONObject(dataValue)
                    jsonObj.put(
                        "BluetoothActiveDurationsInfo",
                        bluetoothActiveDurationsInfoJson
                    )
                    dataValue = jsonObj.toString()
                } catch (e: JSONException) {
                    logMessage(
                        "TripManager",
                        "stopAndSaveActiveDrive",
                        Log.DEBUG,
                        e,
                        "JsonException while adding bluetooth active durations to DVP Features"
                    )
                }

                // sdkConfig must be non-null here. In client or server mode, a DVP config enabled
                // as Server or Client stores the features as TripAdditionalInfo keyed by trip
                // start; otherwise the feature name is reported to the detector with flag false.
                val tripDetection = db.sdkConfig!!.tripDetection
                if (NetworkUtils.isClientOrServerMode(tripDetection)) {
                    val dvpConfig = tripDetection?.dvpConfig
                    if (dvpConfig != null && (dvpConfig.enableMode === DvpEnableMode.Server || dvpConfig.enableMode === DvpEnableMode.Client)) {
                        val tripAdditionalInfo = TripAdditionalInfo()
                        tripAdditionalInfo.tripFeaturesForDvp = dataValue
                        tripAdditionalInfo.timestamp = trip.timestamp
                        tripStore.insert(tripAdditionalInfo)
                    } else {
                        tripDetector.reportDetectorInfo(
                            cdetectorlibJNI.sc07df83(), trip.timestamp, false
                        )
                    }
                }
            }

            // Same tagging shutdown as in discardRecoveredDrive: a scanning beacon scanner is
            // stopped, then the scanner and the current vehicle are cleared.
            val taggingManager = this.vehicleTaggingManager
            logDebug("VehicleTaggingManager", "stopTagging", "Stopped vehicle tagging")
            val beaconScanner = taggingManager.beaconScanner
            if (beaconScanner != null && beaconScanner.isScanning) {
                beaconScanner.isScanning = false
                stopBeaconScan(beaconScanner.context)
            }
            taggingManager.beaconScanner = null
            taggingManager.setCurrentVehicle(null)

            val sdkConfig = db.sdkConfig
            // Bluetooth durations are saved separately only in client or server mode.
            if (NetworkUtils.isClientOrServerMode(sdkConfig?.tripDetection)) {
                NetworkUtils.saveBluetoothActiveDurationsInfo(
                    context, db, trip, bluetoothActiveDurationsInfoJson
                )
            }

            // Preferences are flushed before the trip end is announced.
            db.flush()
            val driverId = db.driverId
            NetworkUtils.getInstance().notifyTripEnd(
                context, trip.timestamp, driverId
            )

            // File upload is scheduled only for valid trips.
            if (trip.isValid) {
                scheduleFileUpload(context, executorHolder)
            }

            if (wakeLock != null) {
                logDebug(
                    "TripManager", "stopAndSaveActiveDrive",
                    "Releasing wakelock on trip end"
                )
                this.wakeLock!!.release()
                wakeLock = null
            }

            logDebug(
                "TripManager",
                "stopAndSaveActiveDrive",
                "Stopped active drive"
            )
        }
    }

    /**
     * Reading this property can change the state machine. Once the active trip has run 57600000 ms
     * or more, it sends onTimeout, switches state and returns true only if the resulting listener
     * is DriveState.END. Example: start 0, clock 57600000 triggers the timeout. It returns false
     * with no trip, under the limit, or when the state machine has not started; while a trip is
     * active, a null state machine throws.
     */
    val isTripTimedOut: Boolean
        get() {
            val currentActiveTrip = activeTrip
            if (currentActiveTrip != null) {
                val tripDurationLimit = 57600000L
                val duration = SystemClockHolder.now() - currentActiveTrip.trip.timestamp
                if (duration >= tripDurationLimit) {
                    // Duration of trip is beyond maximum limit.
                    // Manually processing trip end state
                    val tripStateMachine: TripStateMachine? = tripStateMachine
                    synchronized(tripStateMachine!!) {
                        if (!tripStateMachine.started) {
                            logDebug(
                                "TripStateMachine", "processTripTimeout",
                                "TripStateMachine not started. Could not process the timed out trip."
                            )
                            return false
                        }
                        val state = tripStateMachine.currentState
                        val newTripState = state.onTimeout()
                        tripStateMachine.switchUserState(newTripState, null)
                        return tripStateMachine.currentState.tripContext.listener === DriveState.END
                    }
                }
            }
            return false
        }

    /**
     * Resume the last valid partial drive found in the trip store.
     */
    fun resumeActiveDrive() {
        // Must run on the main thread. Rebuilds the session from the last valid partial row,
        // replays stored data up to lastTimestamp, restarts collectors and records the gap as a
        // MissingTripSection event.
        synchronized(this) {
            assertMainThread()
            // Only partial trips that getLastValidAlvaRex accepts relative to lastTimestamp
            // are resumed. With none, nothing else happens.
            val lastAlvaRex: AlvaRex? =
                AlvaRexFixer.getLastValidAlvaRex(tripStore, this.lastTimestamp)
            // No valid partial trip found, return straightaway.
            if (lastAlvaRex == null) {
                return
            }

            // Ignore the request if trip is already going.
            if (activeTrip != null) {
                logDebug(
                    "TripManager", "resumeActiveDrive",
                    "Tried to resume a drive without stopping the last one"
                )
                return
            }

            val gallevo: GallevoImpl? = GallevoImpl.getOrCreateInstance(context)
            // Unlike startNewActiveDrive, a failed service start aborts the resume before any
            // collector or session changes.
            if (gallevo != null && !gallevo.startTripService(
                    context,
                    1
                )
            ) {
                logDebug(
                    "TripManager", "resumeActiveDrive",
                    "Failed to start the trip service. Drive resume failed."
                )
                return
            }

            val db = SdkPreferences.getInstance(context)
            val autoStartTrip = isAutoStartEnabled(db.sdkConfig)
            if (autoStartTrip) {
                logDebug(
                    "TripManager", "resumeActiveDrive",
                    "Acquiring wakelock"
                )
                if (wakeLock == null) {
                    wakeLock = TripWakeLock(this)
                    wakeLock!!.acquire()
                }
            } else {
                logDebug(
                    "TripManager", "resumeActiveDrive",
                    "NOT Acquiring wakelock"
                )
                if (wakeLock != null) {
                    wakeLock!!.release()
                    wakeLock = null
                }
            }

            stopLocationUpdates()
            stopMotionDetection()
            clearDataBuffer()
            postGpsHelperUpdate()
            stopBeaconScan(context)
            SdkUtils.logDebug("TripManager", "resumeActiveDrive",
                "stopBeaconScan method was called on resume of an active drive.")


            // The stored row supplies every session attribute, so the resumed session keeps the
            // original start time, ids, start reason and vehicle type; no new partial row is
            // inserted.
            val trip: AlvaRex = lastAlvaRex

            // Create new trip session with old trip attributes.
            val tripSession = TripSession(
                trip.timestamp,
                trip.trackingId,
                trip.sessionId,
                trip.insurancePeriod,
                trip.tripStartReason,
                context,
                trip.vehicleType
            )
            this.activeTrip = tripSession
            db.setCurrentVehicleType(trip.vehicleType)

            context.updateConnectedBluetoothDevicesBeforeTripStart()

            startDataReplayer(trip.timestamp)

            tripDetector!!.startTrip(
                trip.timestamp,
                trip.tripStartReason,
                NetworkUtils.getDetectorConfig(trip, context),
                trip.isAutoStart, true, NetworkUtils.isRemoteFlagEnabled(context)
            )

            // Example: a trip started 7200000 ms ago exceeds 5400000, so only GPS and
            // high-frequency GPS are replayed; at 3600000 the full replay with the phone detectors
            // runs.
            val delta: Long = SystemClockHolder.now() - trip.timestamp
            // Replay only GPS data in case trip is longer than 1.5 hours.
            val runOnlyTypeClassifierMode =
                delta > 5400000L
            // The replay ends at lastTimestamp, not at the current clock.
            replayTripData(
                eventManager!!.getPhoneDetectors(), trip.timestamp,
                this.lastTimestamp, runOnlyTypeClassifierMode
            )

            // start motion detection after data replaying is complete
            startMotionDetection()
            startLocationUpdates()
            synchronized(this) {
                if (dataBuffer == null) {
                    dataBuffer = NetworkUtils.createPhoneStateMonitor(context, tripStore)
                    dataBuffer!!.start()
                }
            }
            if (eventManager!!.hasPhoneTapDetector()) {
                startGpsHelper()
            }

            vehicleTaggingManager.startTagging()
            DriveStartTask(this, trip.timestamp).run()

            // Read after replay and startup; when the session holds no GPS, the trip start is used
            // instead.
            val lastGpsPoint: GPS? = tripSession.lastGps

            // If lastGps is available use it to set start/end timestamp
            // else set drive start timestamp.
            val startTimestamp = if (lastGpsPoint != null)
                lastGpsPoint.timestamp
            else
                trip.timestamp

            // The event runs from that time to lastTimestamp; with a last GPS point, both its
            // start and end locations are that point.
            val eventBuilder = Event.Builder(
                EventType.MissingTripSection, null, startTimestamp,
                false
            ).setTimestampEnd(this.lastTimestamp)

            if (lastGpsPoint != null) {
                eventBuilder.setStartLocation(
                    lastGpsPoint.latitude,
                    lastGpsPoint.longitude
                )
                eventBuilder.setEndLocation(lastGpsPoint.latitude, lastGpsPoint.longitude)
            }
            val event: Event = eventBuilder.build()
            // Stored first, then announced together with the session's trip.
            tripStore.insert(event)

            NetworkUtils.getInstance().notifyEvent(
                context,
                tripSession.trip,
                event
            )

            val pending =
                LongPendingJobTask(context)
            pending.runLongPendingJobs()
            logDebug(
                "TripManager",
                "resumeActiveDrive",
                "Resumed active drive"
            )
        }
    }

    /**
     * Needs a valid partial row, or the !! below throws. Tags that row with the current vehicle,
     * stops tagging as stopAndSaveActiveDrive does, and has alvaRexFixer complete the row.
     * activeTrip and the collectors are left unchanged.
     */
    @Synchronized
    fun discardRecoveredDrive() {
        // Tag the recovered drive, stop vehicle tagging and complete the partial trip.
        val lastAlvaRex: AlvaRex? =
            AlvaRexFixer.getLastValidAlvaRex(tripStore, lastTimestamp)
        vehicleTaggingManager.tagDriveWithVehicle(lastAlvaRex!!.timestamp)
        val taggingManager = vehicleTaggingManager
        logDebug("VehicleTaggingManager", "stopTagging", "Stopped vehicle tagging")
        val beaconScanner = taggingManager.beaconScanner
        if (beaconScanner != null && beaconScanner.isScanning) {
            beaconScanner.isScanning = false
            stopBeaconScan(beaconScanner.context)
        }
        taggingManager.beaconScanner = null
        taggingManager.setCurrentVehicle(null)
        this.alvaRexFixer.completeAlvaRex(lastAlvaRex)
    }

    /**
     * An existing activity tracker is reused and only gets DEFAULT_INTERVAL; otherwise one is
     * built, with NoOpActivityTracker when mobile services are unavailable. The primary GPS
     * provider is replaced on every call. The secondary pair is added only when
     * misc.enableHighFreqGpsAndroid is true; null counts as off.
     */
    @Synchronized
    fun startLocationUpdates() {
        val activityRecognitionTracker = locationUpdater
        if (activityRecognitionTracker == null) {
            locationUpdater = if (PlayServicesUtils.areMobileServicesAvailable(context)) {
                LocationUpdateManager.createDefault(context, tripStore)
            } else {
                NoOpActivityTracker()
            }

            locationUpdater!!.start(context)
        } else {
            // request same updates with different interval
            activityRecognitionTracker.updateInterval(SpeedConstants.DEFAULT_INTERVAL)
        }

        gpsUpdater = NetworkUtils.createLocationProvider(context, tripStore)
        gpsUpdater!!.start(context)

        val sdkConfig: SdkConfig? = SdkPreferences.getInstance(context).sdkConfig
        if (sdkConfig != null) {
            val miscConfig: MiscConfig? = sdkConfig.misc
            if (miscConfig != null) {
                if (miscConfig.enableHighFreqGpsAndroid == true) {
                    gpsUpdaterSecondary =
                        NetworkUtils.createLocationProviderWithTimeout(context, tripStore)

                    gpsUpdaterSecondary!!.start(context)

                    // A reused secondary tracker has its interval set to 500 ms.
                    val activityRecognitionTrackerSecondary = locationUpdaterSecondary
                    if (activityRecognitionTrackerSecondary == null) {
                        locationUpdaterSecondary = if (PlayServicesUtils.areMobileServicesAvailable(context)) {
                            LocationUpdateManager.createHighFreq(context, tripStore)
                        } else {
                            NoOpActivityTracker()
                        }

                        locationUpdaterSecondary!!.start(context)
                    } else {
                        // request same updates with different interval
                        activityRecognitionTrackerSecondary.updateInterval(500L)
                    }

                }
            }
        }

    }

    /**
     * Does nothing if a motion detector is already running.
     */
    @Synchronized
    fun startMotionDetection() {
        if (motionDetector == null) {
            motionDetector = MotionManager.create(
                context,
                tripStore
            )
            motionDetector!!.start()
        }
    }

    /**
     * Takes no lock and needs GallevoImpl.getInstance2 to be non-null. Acts only when tap
     * detection is enabled in config and supported on the device. It creates the listener once
     * with the application context, then posts TapManagerTask with argument 1 to the main looper,
     * so that work runs after this call returns.
     */
    fun startGpsHelper() {
        val db = GallevoImpl.getInstance2()!!.getDatabase()
        val sdkConfig = db.sdkConfig
        val context = this.context
        if (PhoneScreenTapDetector.isEnabled(context, sdkConfig)
            && PhoneScreenTapDetector.isSupportedOnDevice(context)
        ) {
            if (screenTapListener == null) {
                val listener = ScreenTapListener()
                listener.context = context.applicationContext
                screenTapListener = listener
            }

            Handler(context.mainLooper).post(TapManagerTask(this, 1))
        }
    }

    /**
     * Stops and nulls the monitor; with none present nothing happens.
     */
    @Synchronized
    fun clearDataBuffer() {
        if (dataBuffer != null) {
            dataBuffer!!.stop()
            dataBuffer = null
        }
    }

    /**
     * Stops each of the four collectors that exists and nulls its field; a repeated call finds
     * nulls and only logs.
     */
    @Synchronized
    fun stopLocationUpdates() {
        logDebug(
            "TripManager",
            "stopLocationUpdates",
            "Stopping Location Updates"
        )
        if (locationUpdater != null) {
            locationUpdater!!.stop(context)
            locationUpdater = null
        }
        if (locationUpdaterSecondary != null) {
            locationUpdaterSecondary!!.stop(context)
            locationUpdaterSecondary = null
        }
        if (gpsUpdater != null) {
            gpsUpdater!!.stop(context)
            gpsUpdater = null
        }
        if (gpsUpdaterSecondary != null) {
            gpsUpdaterSecondary!!.stop(context)
            gpsUpdaterSecondary = null
        }
    }

    @Synchronized
    fun stopMotionDetection() {
        if (motionDetector != null) {
            motionDetector!!.stop()
            motionDetector = null
        }
    }

    /**
     * Posts TapManagerTask with argument 0 only if a listener was ever created; the listener
     * itself is kept.
     */
    fun postGpsHelperUpdate() {
        if (screenTapListener != null) {
            Handler(context.mainLooper).post(TapManagerTask(this, 0))
        }
    }

    /**
     * Same as stopLocationUpdates but calls release on each collector; used for Teardown ends.
     */
    @Synchronized
    fun releaseLocationUpdates() {
        if (locationUpdater != null) {
            locationUpdater!!.release(context)
            locationUpdater = null
        }
        if (locationUpdaterSecondary != null) {
            locationUpdaterSecondary!!.release(context)
            locationUpdaterSecondary = null
        }
        if (gpsUpdater != null) {
            gpsUpdater!!.release(context)
            gpsUpdater = null
        }
        if (gpsUpdaterSecondary != null) {
            gpsUpdaterSecondary!!.release(context)
            gpsUpdaterSecondary = null
        }
    }

    /**
     * Takes no lock. The end reason has to map through toTripEndReason, and the processor's trip
     * ends with a null high-frequency list.
     */
    fun stopMaybeInDriveTrip(timestamp: Long, tripEndReason: String) {
        if(maybeInDrive){
            tripStateMachine!!.driverManager.endTrip(timestamp,
                null, NetworkUtils.toTripEndReason(tripEndReason)!!)
            postGpsHelperUpdate()
            maybeInDrive = false
            logDebug("TripManager",
                "endTripProcessorForMaybeInDriveState",
                "Stopping trip for Maybe in drive state")

        }
        else{
            logDebug("TripManager",
                "endTripProcessorForMaybeInDriveState",
                "Called stop trip for Maybe in drive state without start")
        }

    }
    /** Whether a trip processor runs for the maybe-in-drive state (see stopMaybeInDriveTrip). */
    var maybeTripStarted: Boolean
        get() = maybeInDrive
        set(value) {
            maybeInDrive = value
        }

    /** The state machine, whose trip processor records the maybe-in-drive trip. */
    val processorManager: TripStateMachine
        get() = tripStateMachine!!

    /** Gives the state machine a new trip processor for the maybe-in-drive trip. */
    fun createNewTripProcessor() {
        // Replaces the state machine's processor with a new one on every call; the state machine
        // must exist.
        tripStateMachine!!.driverManager = ManagedTripProcessor.createTripProcessor(tripStore, executorHolder, context)
    }

    companion object {
        /**
         * 10 seconds expressed in milliseconds, that is 10000.
         */
        @JvmField
        val TICK_INTERVAL_MILLIS =
            TimeUnit.SECONDS.toMillis(10)
        @JvmField
        val ZERO_VALUE = 0
    }
}
