/*
 * Decides whether a suspected drive start becomes a real drive. The state machine feeds location,
 * high-frequency GPS, activity, motion, message and detection-mode events into this handler, and
 * each callback returns either the current state or the next one (IN_DRIVE, MANUAL_DRIVE or END).
 * The constructor picks one of two kinds of evidence: counting GPS points at or above a speed
 * threshold, or comparing two accurate high-frequency fixes once a 120000 ms window after
 * construction has passed. The timing checks share startTimestamp as their origin. Each early exit
 * records a stopReason that onEnter reports when the machine leaves this state.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils2 as BooleanWriter
import com.gallevo.sdk.core.SystemClockHolder as Clock2
import app.brilaro.Logger2

import android.content.Context
import android.content.Intent

import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.database.SdkPreferences

import java.util.concurrent.TimeUnit

class MaybeInDriveState(
    rd: TripStateMachine,
    private val context: Context,
    private val activityState: ActivityChange,
    private val tripManager: TripManager
) : TripStateHandler(DriveState.MAYBE_IN_DRIVE, rd) {

    /**
     * Clock origin for every window below. It is set when the handler is constructed and never
     * reset, and it is also the start of the range purged on a geo-restricted end.
     */
    private var startTimestamp: Long = Clock2.now()
    private var tripStarted = false
    private var startLocationSaved = false
    private var speedPointCount = 0
    private var highSpeedPointCount = 0
    /**
     * Holds the reason for the latest exit decision. onEnter sends its name in the detection
     * event, and a TEARDOWN or END_ON_PAUSE transition overwrites it there.
     */
    private var stopReason: StopReason = StopReason.TEARDOWN // default value
    /**
     * First fix with horizontal accuracy under 60 seen during a displacement check. Once set it
     * stays fixed, while secondGpsPoint moves to the latest accurate fix inside the window.
     */
    private var firstGpsPoint: HighFreqGps? = null
    private var secondGpsPoint: HighFreqGps? = null
    /**
     * Length of the displacement window: 120 * 1000 = 120000 ms. Without a displacement check, the
     * state times out once an event arrives more than 120000 + 5000 = 125000 ms after
     * startTimestamp.
     */
    private val displacementCheckPeriodMs: Long = (120 * 1000).toLong()
    private val periodicCheckReliefTimeMs: Long = 5 * 1000
    /**
     * Number of onLocation points since the last reset. It is reported in the detection and GPS
     * usage events, then zeroed on each transition.
     */
    private var gpsCount: Int
    private val lastActivity = RecognizedActivityType.UNKNOWN.value
    /**
     * Chosen once in init. True means the drive is decided by displacement at the end of the
     * window; false means by counting speed points, with a 125000 ms timeout.
     */
    private var displacementCheckStarted = false

    private val speedThreshold: Double
    private val requiredSpeedPointCount: Int

    /**
     * Needs both fixes; if either is missing the result is END with
     * NO_GPS_TO_COMPUTE_DISPLACEMENT. Otherwise a straight-line distance above 61.3040 meters
     * gives IN_DRIVE and anything up to that gives END. For example, 40 m ends the state and 80 m
     * starts a drive.
     */
    private fun checkDisplacement(): DriveState {
        if (firstGpsPoint != null && secondGpsPoint != null) {
            val distance: Double =
                GeoUtils.distanceMeters(
                    firstGpsPoint!!.latitude,
                    firstGpsPoint!!.longitude,
                    secondGpsPoint!!.latitude,
                    secondGpsPoint!!.longitude
                )
            if (distance > 61.3040) {
                stopReason = StopReason.DRIVE_STARTS_POST_DISPLACEMENT_CHECK
                SdkUtils.logDebug("MaybeInDriveState", "stateAfterDisplacementCheck",
                    String.format("Displacement from start : %s, Transitioning to IN_DRIVE", distance))
                return DriveState.IN_DRIVE
            } else {
                stopReason = StopReason.DRIVE_ENDS_POST_DISPLACEMENT_CHECK
                SdkUtils.logDebug("MaybeInDriveState", "stateAfterDisplacementCheck",
                    String.format("Displacement from start : %s, Transitioning to END", distance))
                return DriveState.END
            }
        } else {
            stopReason = StopReason.NO_GPS_TO_COMPUTE_DISPLACEMENT
            return DriveState.END
        }
    }

    /**
     * Checks run in a fixed order and the first that fails decides the exit: geo restriction, then
     * the false alarm checker's validity, walking and low displacement, then the window logic,
     * then the 25 s minimum-speed rule. The point is counted and the maybe trip started before the
     * checker runs, so a point the checker rejects has already opened the trip.
     */
    override fun onLocation(context: Context, gps: GPS): DriveState {
        // A true result from recordGpsIfDue ends the state as GEO_RESTRICTED before the point is
        // counted. onEnter then deletes data recorded since startTimestamp.
        if (SdkUtils.recordGpsIfDue(context, gps, false)) {
            stopReason = StopReason.GEO_RESTRICTED
            return DriveState.END
        }

        gpsCount++
        startMaybeTrip(gps.timestamp)

        if (!startLocationSaved) {
            // Only the first location seen by this handler is stored as the trip start location.
            tripContext.tripData.values["kTripStartLocation"] = gps
            startLocationSaved = true
        }

        if (!listener.falseAlarmChecker.isValid()) {
            stopReason = StopReason.NOT_VALID
            return DriveState.END
        }

        if (listener.falseAlarmChecker.isWalking()) {
            stopReason = StopReason.WALKING
            return DriveState.END
        }
        if (listener.falseAlarmChecker.isLowDisplacement()) {
            stopReason = StopReason.LOW_DISPLACEMENT
            return DriveState.END
        }

        if (displacementCheckStarted) {
            // Check if it's time to run the check to transition to IN_DRIVE or END yet.
            if (gps.timestamp - startTimestamp >= displacementCheckPeriodMs) {
                return checkDisplacement()
            }
        } else {
            // End when it is time to stop MAYBE_IN_DRIVE.
            if (gps.timestamp - startTimestamp > displacementCheckPeriodMs + periodicCheckReliefTimeMs) {
                stopReason = StopReason.TIMEOUT
                return DriveState.END
            }
            // speedPointCount is never reset by slower points. With the defaults of 4.0 and 3, any
            // three points at or above 4.0 start the drive, whether or not they are consecutive.
            if (gps.estimatedSpeed >= speedThreshold) {
                speedPointCount++
                if (speedPointCount >= requiredSpeedPointCount) {
                    stopReason = StopReason.AUTO_DRIVE_STARTS
                    return DriveState.IN_DRIVE
                }
            }
        }

        // This is separate from the configurable threshold: any point at 1.0 or above counts, in
        // either evidence path.
        if (gps.estimatedSpeed >= 1.0) {
            highSpeedPointCount++
        }

        // For example, points at 10 s and 26 s both at speed 0.5 give END on the second. Had the
        // second point been at 1.0 it would pass, since the count is updated just before this
        // test.
        if (highSpeedPointCount < 1 && gps.timestamp - startTimestamp > TimeUnit.SECONDS.toMillis(25)) {
            stopReason = StopReason.NO_SPEED_POINT_GR_MIN_SPEED_THRESHOLD
            return  DriveState.END
        }

        return tripContext.currentState
    }

    override fun onActivity(activity: RecognizedActivity): DriveState {
        if (displacementCheckStarted) {
            // Check if it's time to run the check to transition to IN_DRIVE or END yet.
            if (activity.generatedAtTimestamp - startTimestamp >= displacementCheckPeriodMs) {
                return checkDisplacement()
            }
        } else {
            // End when it is time to stop MAYBE_IN_DRIVE.
            if (activity.generatedAtTimestamp - startTimestamp > displacementCheckPeriodMs + periodicCheckReliefTimeMs) {
                stopReason = StopReason.TIMEOUT
                return DriveState.END
            }
        }

        // An in-vehicle confidence of 90 or more opens the maybe trip even before any location
        // arrives; startMaybeTrip ignores repeat calls.
        if (activity.getInVehicleConfidence() >= 90) {
            startMaybeTrip(activity.generatedAtTimestamp)
        }
        val mostProbableActivity: PhysicalActivity = activity.getMostProbableActivity()
        // Confidence must be strictly above 50, so a foot activity at exactly 50 does not end the
        // state.
        if (RecognizedActivityType.FOOT == mostProbableActivity.type && mostProbableActivity.confidence > 50) {
            stopReason = StopReason.WALKING_ACTIVITY
            return DriveState.END
        }
        return tripContext.currentState
    }

    override fun onTimeout(): DriveState {
        return tripContext.currentState
    }

    override fun onHighFreqGps(gps: HighFreqGps): DriveState {
        // Fixes are collected only on the displacement path; the speed path uses these events only
        // for its timeout.
        if (displacementCheckStarted) {
            if (gps.horizontalAccuracy < 60) {
                if (firstGpsPoint == null) {
                    firstGpsPoint = gps // used as the first point of comparison to compute displacement
                } else if (gps.timestamp - startTimestamp <= this.displacementCheckPeriodMs) {
                    secondGpsPoint =
                        gps // this will be the point that gets compared with the first point to compute displacement.
                }
            }

            // Check if it's time to run the check to transition to IN_DRIVE or END yet.
            if (gps.timestamp - startTimestamp >= displacementCheckPeriodMs) {
                return checkDisplacement()
            }
        } else {
            // End when it is time to stop MAYBE_IN_DRIVE.
            if (gps.timestamp - startTimestamp > displacementCheckPeriodMs + periodicCheckReliefTimeMs) {
                stopReason = StopReason.TIMEOUT
                return DriveState.END
            }
        }

        return tripContext.currentState
    }

    override fun onMotion(motion: Motion): DriveState {
        // Walking is checked here only after the maybe trip has been opened.
        if (tripStarted && listener.falseAlarmChecker.isWalking()) {
            stopReason = StopReason.WALKING
            return DriveState.END
        }

        if (displacementCheckStarted) {
            // Check if it's time to run the check to transition to IN_DRIVE or END yet.
            if (motion.timestamp - startTimestamp >= displacementCheckPeriodMs) {
                return checkDisplacement()
            }
        } else {
            // End when it is time to stop MAYBE_IN_DRIVE.
            if (motion.timestamp - startTimestamp > displacementCheckPeriodMs + periodicCheckReliefTimeMs) {
                stopReason = StopReason.TIMEOUT
                return DriveState.END
            }
        }
        return tripContext.currentState
    }

    /**
     * Any message, whatever its content, switches to a manual drive.
     */
    override fun onMessage(message: String): DriveState {
        stopReason = StopReason.MANUAL_DRIVE_STARTS
        return DriveState.MANUAL_DRIVE
    }

    override fun initialState(): DriveState {
        return tripContext.currentState
    }

    /**
     * For a START transition this turns on location and motion updates and copies the trip start
     * reason from the incoming trip data. The listed states are passed to reportIllegalTransition.
     * In every case the GPS count is zeroed and beacon scanning stops.
     */
    override fun onEvent(
        ste: StateTransition,
        manager: TripManager,
        casa: Placeholder
    ) {
        when (ste.state) {
            DriveState.START -> {
                manager.startLocationUpdates()
                manager.startMotionDetection()
                tripContext.tripData.values["kTripStartReason"] =
                    ste.tripData.values["kTripStartReason"] as Int
            }

            DriveState.PARTIAL_TRIP,
            DriveState.HIGH_POWER_READY_FOR_DRIVE,
            DriveState.IN_DRIVE,
            DriveState.DRIVE_ENDING,
            DriveState.DRIVE_ENDING_BY_WALKING,
            DriveState.MANUAL_DRIVE,
            DriveState.END_ON_PAUSE,
            DriveState.END,
            DriveState.TEARDOWN -> reportIllegalTransition(ste.state)

            else -> {}
        }
        this.gpsCount = 0
        BooleanWriter.stopBeaconScan(context)
        SdkUtils.logDebug("MaybeInDriveState", "onTransitionFrom", "stopBeaconScan method was called from MAYBE_IN_DRIVE state.")
    }

    /**
     * Acts only when the transition's state differs from MAYBE_IN_DRIVE. Here time is how long
     * this handler has existed, and a missing or unknown start reason is reported as Auto.
     */
    override fun onEnter(ste: StateTransition, manager: TripManager) {
        if (ste.state != DriveState.MAYBE_IN_DRIVE) {
            val now = Clock2.now()
            val time = now - startTimestamp

            val triggerReasonOrdinal: Int? =
                tripContext.tripData.values["kTripStartReason"] as Int?

            val triggerReason: DriveStartSource =
                if (triggerReasonOrdinal != null) DriveStartSource.findByValue(triggerReasonOrdinal)
                    ?: DriveStartSource.Auto
                else DriveStartSource.Auto

            if (ste.state == DriveState.TEARDOWN) {
                stopReason = StopReason.TEARDOWN
            }

            if (ste.state == DriveState.END) {
                // A geo-restricted end purges every summary data type except TripSummary, plus
                // HighFreqGps, from startTimestamp to now. It then returns early, so no detection
                // broadcast or GPS usage event is sent.
                if (stopReason == StopReason.GEO_RESTRICTED) {
                    val dataStore: DataStore? = DataStore.getInstance()
                    if (dataStore != null) {
                        val dataStoreCleaner = GeoRestrictionCleaner(dataStore, null)
                        val startTime = startTimestamp
                        val endTime = now
                        for (summaryType in DataTypes.summaryTypes) {
                            if (summaryType == DataType.TripSummary) continue
                            val geoRestrictedDataPointClass = DataTypes.toClass(summaryType)
                            dataStoreCleaner.deleteDataPoints(geoRestrictedDataPointClass, startTime, endTime)
                        }
                        dataStoreCleaner.deleteDataPoints(HighFreqGps::class.java, startTime, endTime)
                    }
                    gpsCount = 0
                    return
                }

                SdkUtils.logDebug("MaybeInDriveState", "onTransitionOut", "MAYBE_IN_DRIVE exit reason: %s", stopReason.name)
            }

            if (ste.state == DriveState.END_ON_PAUSE) {
                val stopReason: StopReason = StopReason.PAUSE
                this.stopReason = stopReason

                SdkUtils.logDebug("MaybeInDriveState", "onTransitionOut", "MAYBE_IN_DRIVE exit reason: %s", stopReason.name)
            }

            // Both confidences stay at -1 unless both the previous and the current activity are
            // known.
            var preInG = -1
            var postInG = -1
            if (activityState.previousActivity != null && activityState.currentActivity != null) {
                preInG = activityState.previousActivity!!.getInVehicleConfidence()
                postInG = activityState.currentActivity!!.getInVehicleConfidence()
            }
            val event = DriveStateEvent(
                ste.state, time, triggerReason, gpsCount, stopReason.name, preInG, postInG, startTimestamp,
                activityState.reason
            )

            // The event goes out as a local broadcast, using the same string as both the action
            // and the extra key.
            val intent = Intent()
            intent.action = "in_detection_event"
            intent.putExtra("in_detection_event", event)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            // Every exit other than a confirmed drive or a teardown, including MANUAL_DRIVE and
            // END_ON_PAUSE, is reported as a false in-drive detection.
            if (ste.state != DriveState.IN_DRIVE &&
                ste.state != DriveState.TEARDOWN
            ) {
                GpsUsageEvent.send(
                    context,
                    DetectionEventType.falseInDetection, time,
                    triggerReason.name, gpsCount
                )
            }
            gpsCount = 0
        }
    }

    /**
     * Only AUTO_OFF ends the state; any other mode keeps the current state.
     */
    override fun onDetectionMode(mode: GallevoDriveDetectionMode): DriveState {
        when (mode) {
            GallevoDriveDetectionMode.AUTO_OFF -> {
                stopReason = StopReason.AUTO_DETECTION_OFF
                return DriveState.END
            }

            else -> {}
        }
        return tripContext.currentState
    }

    /**
     * The defaults are a speed threshold of 4.0 and 3 speed points, on the speed path. Only
     * activity-transition starts (Google or HMS) can switch to the displacement path or load the
     * thresholds from the SDK configuration.
     */
    init {
        this.gpsCount = 0
        this.firstGpsPoint = null
        this.secondGpsPoint = null

        // Decide if a displacement check is needed
        // or if speed gps points provide sufficient evidence to detect the start of a drive.
        var displacementCheckNeeded = false
        var tempSpeedThreshold = 4.0
        var tempRequiredSpeedPointCount = 3
        val prefs = SdkPreferences.getInstance(context)
        try {
            if (activityState.detectionState == DriveStartSource.GoogleActivityTransition ||
                activityState.detectionState == DriveStartSource.HmsActivityTransition
            ) {
                var lastActivity = prefs.lastActivity
                var lastHmsActivity = prefs.lastHmsActivity

                // Stored activities whose activity text marks them as transitions are discarded,
                // leaving only ordinary recognition results to judge.
                if(lastActivity != null && lastActivity.activity.contains("gmsTransition")) {
                    lastActivity = null
                }
                if(lastHmsActivity != null && lastHmsActivity.activity.contains("hmsTransition")) {
                    lastHmsActivity = null
                }

                // Use the most recent of the two activities.
                var shouldCheckActivity = false
                var activityToCheck: RecognizedActivity? = null
                if (lastActivity != null) {
                    shouldCheckActivity = true
                    activityToCheck = lastActivity
                }
                if (lastHmsActivity != null) {
                    shouldCheckActivity = true
                    activityToCheck = lastHmsActivity
                    // When both activities exist the later timestamp wins; equal timestamps keep
                    // the HMS one.
                    if (lastActivity != null && lastActivity.timestamp > lastHmsActivity.timestamp) {
                        activityToCheck = lastActivity
                    }
                }

                // The speed path is kept only if that activity is at most 2 minutes older than
                // startTimestamp and has in-vehicle confidence of at least 48. For example,
                // confidence 60 from 3 minutes before forces the displacement check.
                if (shouldCheckActivity && activityToCheck != null &&
                    startTimestamp - getActivityTimestamp(activityToCheck) <= TimeUnit.MINUTES.toMillis(2) &&
                    activityToCheck!!.getInVehicleConfidence() >= 48
                ) {
                    SdkUtils.logGallevoDebug("MaybeInDriveState: checking for for high speed gps points")
                    SdkUtils.logGallevoDebug("last high confidence activity: $activityToCheck")
                } else {
                    displacementCheckNeeded = true
                    SdkUtils.logGallevoDebug("MaybeInDriveState: computing displacement from start")
                }

                // Getting the SDK configuration values
                val connectionConfig =
                    SdkUtils.getOrCreateConnectionConfig(prefs.sdkConfig!!)
                tempSpeedThreshold = connectionConfig.speedThreshold
                tempRequiredSpeedPointCount = connectionConfig.requiredSpeedPointCount
            }
        } catch (ignored: Exception) {
        }
        displacementCheckStarted = displacementCheckNeeded
        speedThreshold = tempSpeedThreshold
        requiredSpeedPointCount = tempRequiredSpeedPointCount
    }

    /**
     * Runs once per handler because of tripStarted, which is set even when the manager refuses,
     * and records the timestamp of the first call as the maybe trip start. The maybeTripStarted
     * flag lives on the manager, not on this handler, so a processor already opened is not
     * restarted.
     */
    private fun startMaybeTrip(timestamp: Long) {
        if (tripStarted) {
            return
        }
        tripContext.tripData.values["kMaybeTripStartTimestamp"] = timestamp

        val m = tripManager
        if (!m.maybeTripStarted) {
            m.createNewTripProcessor()
            m.processorManager.tripProcessor.startTrip(timestamp, DriveStartSource.Auto, null, true, false, false)
            m.maybeTripStarted = true
            SdkUtils.logDebug("TripManager", "startNewTripProcessorForMaybeInDriveState", "Started trip for Maybe in drive state")
        } else {
            SdkUtils.logDebug("TripManager", "startNewTripProcessorForMaybeInDriveState", "Cannot restart a trip")
        }
        tripStarted = true
    }
}
