/*
 * Wraps the native trip processor with Java-side trip state. startTrip arms the optional type
 * classifiers, a trip-end detector, flushing and active tracking, and endTrip tears them down and
 * returns the classified vehicle type. Sensor input is accepted only while tripActive is set.
 * Accelerometer and accident-motion samples collect in the sensor processor's buffer, which is
 * flushed at ten entries and before every other native push. processGps feeds only the trip-end
 * detector's speed and displacement windows, whose results back isTripEnded and isTripEndDetected;
 * high-frequency GPS goes to native code and to the transit collector. Event detectors can be
 * enabled only while no trip is active.
 */
package com.gallevo.sdk.manager;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallevo.sdk.cdetectorlib.CLoggerConfig;
import com.gallevo.sdk.cdetectorlib.CSensors;
import com.gallevo.sdk.cdetectorlib.CStringList;
import com.gallevo.sdk.cdetectorlib.CTripProcessor;
import com.gallevo.sdk.cdetectorlib.CTripProcessor$Config;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.DisplacementDetector;
import com.gallevo.sdk.core.DriveEndReason;
import com.gallevo.sdk.core.DriveStartSource;
import com.gallevo.sdk.core.EndpointType;
import com.gallevo.sdk.core.EventManagerUtil;
import com.gallevo.sdk.core.ExecutorHolder;
import com.gallevo.sdk.core.GeoUtils;
import com.gallevo.sdk.core.GpsWindow;
import com.gallevo.sdk.core.HighFreqGpsCollector;
import com.gallevo.sdk.core.LogLevel;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.NativeMotion;
import com.gallevo.sdk.core.SensorEventProcessor;
import com.gallevo.sdk.core.SensorSetup;
import com.gallevo.sdk.core.SpeedWindowTracker;
import com.gallevo.sdk.core.SwigGps;
import com.gallevo.sdk.core.TripDetectionSdkConfig;
import com.gallevo.sdk.core.TripEndReason;
import com.gallevo.sdk.core.TripSettings;
import com.gallevo.sdk.core.TripSource;
import com.gallevo.sdk.core.NetworkUtils;
import com.gallevo.sdk.core.VehicleKind;
import com.gallevo.sdk.core.VehicleType;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.DistractedDrivingPhoneState;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.utilities.JLoggerSink;

import shared.GuardedValue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ManagedTripProcessor extends CTripProcessor {
    /**
     * Trip-end state for the current trip, or null when startTrip was not asked to start it.
     * processGps updates its forced flag, speed tracker and displacement detector, and endTrip
     * finalises them.
     */
    private TripSettings tripEndDetector;
    /**
     * Holds the shared sample buffer. flush() sends the buffered samples on, and its tripProcessor
     * receives the GPS, motion, barometer and phone-state pushes.
     */
    private SensorEventProcessor sensorProcessor;
    /**
     * Created by createTripProcessor. It is told when a trip starts and ends, and it supplies the
     * last collision timestamp.
     */
    private JTripProcessorCallback callback;
    private DataStore eventSink;
    private CollisionEventHandler eventCollector;
    private ExecutorHolder dataSource;
    private Context context;

    /**
     * Set through setWalking during a trip and cleared by endTrip.
     */
    private boolean walking;
    private boolean tripTypeClassifierStarted;
    private boolean bicycleDetectorEnabled;
    private boolean dvpDetectorEnabled;
    private boolean motorcycleDetectorEnabled;
    /**
     * Collector used for transit classification. It is non-null only from a
     * startTripTypeClassifier call with transit enabled until stopTripTypeClassifier.
     */
    private HighFreqGpsCollector transitDetector;
    private boolean tripActive;
    private long tripStartTime;
    /**
     * Maps each detector id to its enabled flag. The enable methods fill it between trips,
     * disableEventDetectors clears it, and a missing id reads as disabled.
     */
    private HashMap<String, Boolean> eventDetectorStates = new HashMap<>();
    private boolean typeClassifierOverride;
    /**
     * Remembered from startTrip, so that endTrip stops flushing only if flushing was started.
     */
    private boolean flushOnStart;
    /**
     * Active-tracking request from startTrip. It is read by isDriverTrip, endTrip and
     * hasExtendedWalkingTimeout.
     */
    private boolean activeTrackingFlag;


    /**
     * Private because createTripProcessor must build the native config first and then link the
     * callback back to the new instance.
     */
    private ManagedTripProcessor(@NonNull JTripProcessorCallback callback,
                                 @NonNull DataStore eventSink,
                                 @NonNull ExecutorHolder executor,
                                 @NonNull Context context,
                                 @NonNull CTripProcessor$Config cConfig) {
        super(cConfig, callback);
        this.callback = callback;
        // The collision handler gets its own references to the shared data store, executor and
        // context.
        this.eventCollector = new CollisionEventHandler(eventSink, executor, context);
        this.sensorProcessor = new SensorEventProcessor(this);
        this.eventSink = eventSink;
        this.dataSource = executor;
        this.context = context;
    }

    public long getLastCollisionTimestamp() {
        return this.callback.getLastCollisionTimestamp();
    }

    public boolean isTripEndDetected() {
        if (this.tripEndDetector == null) {
            maybeLogError("Error, trip end detector was not started for this trip");
            return false;
        }
        // The detected flag is copied in processGps from the displacement window's latched flag.
        return this.tripEndDetector.displacementDetector.detected;
    }

    /**
     * True as soon as a label is one of the three special native labels, a label is not in
     * EventManagerUtil.nativeDetectorNames, or active tracking was requested at start. False when every
     * label is a known native detector name, and also when there are no labels at all.
     */
    public boolean isDriverTrip() {
        if (!this.tripActive) {
            maybeLogError("Trip not started, cannot determine");
            return false;
        }
        String collisionEventLabel =
                cdetectorlibJNI.s6b1376f();
        String DVPEventLabel = cdetectorlibJNI.s17ecdb0();
        CStringList labels = getLabels();
        for (int i = 0; i < cdetectorlibJNI
                .CStringList_doSize(labels.nativePtr, labels); i++) {
            String label = cdetectorlibJNI
                    .CStringList_doGet(labels.nativePtr, labels, i);
            // Labels are checked one at a time, so the first label that is special or unknown
            // decides. activeTrackingFlag is consulted only once at least one label exists.
            if (label.equals(collisionEventLabel)
                    || label.equals(DVPEventLabel)
                    || label.equals(cdetectorlibJNI.s5211a37())
                    || this.activeTrackingFlag) {
                return true;
            }
            boolean isSupportedEvent = false;
            // Linear scan of the known native detector names.
            for (String supportedEvent : EventManagerUtil.nativeDetectorNames) {
                if (supportedEvent.equals(label)) {
                    isSupportedEvent = true;
                    break;
                }
            }
            // return true for non-supported events
            if (!isSupportedEvent) {
                return true;
            }
        }
        return false;
    }

    public boolean isTripEnded() {
        if (this.tripEndDetector == null) {
            maybeLogError("Error, trip end detector was not started for this trip");
            // With no trip-end detector, the trip is reported as ended.
            return true;
        }
        // forced starts as true in startTrip. processGps replaces it with the speed window's
        // result once one exists, and endTrip sets it to the final decision.
        return this.tripEndDetector.forced;
    }

    /** A trip counts as valid while the trip-end detector has not ended it (see isTripEnded). */
    public boolean isValid() {
        return isTripEnded();
    }

    public boolean isValidTrip() {
        return isTripEnded();
    }

    /** Low displacement is what the trip-end detector's displacement check detects. */
    public boolean isLowDisplacement() {
        return isTripEndDetected();
    }

    public boolean isWalking() {
        if (this.tripActive) {
            return this.walking;
        } else {
            maybeLogError("Error, no active trip");
            return false;
        }
    }

    public void setTypeClassifierOverride(boolean override) {
        this.typeClassifierOverride = override;
    }

    public boolean isTypeClassifierOverridden() {
        return this.typeClassifierOverride;
    }

    /**
     * Ignored outside a trip. endTrip resets walking, and isWalking reads it only while a
     * trip is active.
     */
    public void setWalking(boolean walking) {
        if (this.tripActive) {
            this.walking = walking;
        } else {
            maybeLogError("Cannot update walking status, no active trip");
        }
    }

    @Override
    public boolean isReady() {
        // Defers to the native readiness check only while a trip is active.
        if (this.tripActive) {
            return super.isReady();
        } else {
            maybeLogError("Cannot determine for inactive trip");
            return false;
        }
    }

    public boolean isTripActive() {
        return this.tripActive;
    }

    /**
     * Builds a native config from the network country code, a manufacturer-model device string, an
     * info-level logger and the device sensors. It then creates the processor from that config and
     * links the callback to the processor.
     */
    public static ManagedTripProcessor createTripProcessor(@NonNull DataStore eventSink,
                                                           @NonNull ExecutorHolder executor,
                                                           @NonNull Context context) {
        JTripProcessorCallback callback = new JTripProcessorCallback(eventSink);
        long configPtr = cdetectorlibJNI.new_s9cad45b_Config();
        CTripProcessor$Config config = new CTripProcessor$Config();
        config.owned = true;
        config.nativePtr = configPtr;
        cdetectorlibJNI.s9cad45b_Config_countryCode_set(config.nativePtr, config,
                NetworkUtils.getNetworkCountryCode(context));
        cdetectorlibJNI.s9cad45b_Config_deviceType_set(config.nativePtr, config,
                Build.MANUFACTURER + "-" + Build.MODEL);

        // Logger Config
        CLoggerConfig loggerConfig = new CLoggerConfig(LogLevel.LOGLEVEL_INFO, JLoggerSink.instance);
        cdetectorlibJNI.s9cad45b_Config_loggerConfig_set(config.nativePtr, config,
                loggerConfig.cPtr, loggerConfig);

        // Sensor Setup
        SensorSetup cppSensors = new SensorSetup(context);
        cdetectorlibJNI.s9cad45b_Config_sensors_set(config.nativePtr, config,
                CSensors.getCPtr(cppSensors), cppSensors);

        ManagedTripProcessor tripProcessor = new ManagedTripProcessor(callback,
                eventSink, executor, context, config);
        // The callback needs the processor, which cannot exist before its config, so this link is
        // made last.
        callback.setTripProcessor(tripProcessor);
        return tripProcessor;
    }

    private void maybeLogError(String errorString) {
        // Every call goes to SdkUtils.logDebug under the TripProcessor tag, and nothing is thrown.
        SdkUtils.logDebug("TripProcessor", "maybeLogError", errorString);
    }

    public void processAccidentMotion(AccidentMotion motion) {
        // Outside a trip the sample is dropped without a log entry, unlike processGps, which logs.
        if (!this.tripActive) {
            return;
        }
        // The motion is kept in the collision handler's motion buffer. It is also added to the
        // shared sensor buffer as a roll, pitch and yaw sample with the flag false.
        this.eventCollector.motionBuffer.addMotion(motion);
        this.sensorProcessor.buffer.add(false, motion.timestamp,
                motion.roll, motion.pitch, motion.yaw);
        // flush once the sample buffer is full
        if (this.sensorProcessor.buffer.count == 10) {
            this.sensorProcessor.flush();
        }
    }

    public void processGps(GPS gps) {
        if (!this.tripActive) {
            maybeLogError("Cannot process gps, no active trip");
            return;
        }
        // GPS is used here only for the trip-end detector. Native code gets GPS through
        // processHighFreqGps.
        if (this.tripEndDetector != null) {
            TripSettings detector = this.tripEndDetector;
            if (!detector.started) {
                SdkUtils.logDebug("TripEndDetector", "processGPS",
                        "TripEndDetector.processGPS() called when not started");
            } else {
                SpeedWindowTracker tracker = detector.speedTracker;
                long startTimestamp = tracker.startTimestamp;
                Boolean result;
                // A start timestamp of -1 marks an unarmed window: no fix is counted and the
                // stored result is reused.
                if (startTimestamp == -1L) {
                    result = tracker.result;
                } else if (!(gps.horizontalAccuracy > 65.0) && !tracker.isComplete) {
                    // only accurate fixes count, until the window is complete
                    tracker.elapsedTime = gps.timestamp - startTimestamp;
                    // Fixes with an estimated speed of 7.5 or more add to the high-speed count
                    // that computeResult uses.
                    if (gps.estimatedSpeed >= 7.5) {
                        tracker.highSpeedCount++;
                    }
                    GPS firstGps = tracker.firstGps;
                    // The first accurate fix becomes the anchor. maxDisplacement is the greatest
                    // distance of any later fix from that anchor, not the length of the path.
                    if (firstGps == null) {
                        tracker.firstGps = gps;
                        tracker.maxDisplacement = 0.0;
                    } else {
                        tracker.maxDisplacement = Math.max(tracker.maxDisplacement,
                                GeoUtils.distance(firstGps.latitude, firstGps.longitude,
                                        gps.latitude, gps.longitude));
                    }
                    // the window closes after 8 minutes
                    if (tracker.elapsedTime >= 480000L) {
                        // Once the window is complete its result is frozen, and later fixes take
                        // the else branch. With a start at 0, a fix at 480000 closes the window,
                        // while a fix at 479999 does not.
                        tracker.result = tracker.computeResult();
                        tracker.isComplete = true;
                    }
                    result = tracker.result;
                } else {
                    result = tracker.result;
                }
                // While the window has no result (null), forced keeps its earlier value, which is
                // true from startTrip.
                if (result != null) {
                    detector.forced = result;
                }
                DisplacementDetector displacementDetector = detector.displacementDetector;
                GuardedValue window = displacementDetector.window;
                // The fix is added and the displacement read under the window lock. A displacement
                // in [0, 200) sets the flag, and nothing here clears it, so detection stays
                // latched for the rest of the trip. A negative displacement does not set it.
                synchronized (window) {
                    GpsWindow gpsWindow = (GpsWindow) window.value;
                    gpsWindow.add(gps);
                    double displacement = gpsWindow.getDisplacement();
                    if (displacement >= 0.0 && displacement < 200.0) {
                        window.flag = true;
                    }
                }
                // The flag is read again under the lock and copied into the plain detected field
                // that isTripEndDetected reads.
                GuardedValue current = displacementDetector.window;
                boolean detected;
                synchronized (current) {
                    detected = current.flag;
                }
                displacementDetector.detected = detected;
            }
        }
    }

    // returns true if detector is enabled, else false.
    public boolean isEventDetectorEnabled(String detectorId) {
        if (!eventDetectorStates.containsKey(detectorId)) {
            maybeLogError("Cannot find prod value for the detector id: " + detectorId);
            return false;
        }
        // Every stored value is boxed from a boolean parameter, so it is never null and unboxing
        // here cannot fail.
        return eventDetectorStates.get(detectorId);
    }

    public void processHighFreqGps(HighFreqGps highFreqGps) {
        if (!this.tripActive) {
            maybeLogError("Cannot process high frequency gps, no active trip");
            return;
        }

        // A null fix is passed on as null, both to pushGps and to the transit collector.
        SwigGps cGps = highFreqGps == null ? null : new SwigGps(highFreqGps);
        // Buffered samples are flushed first, so native code receives them ahead of this fix.
        this.sensorProcessor.flush();
        this.sensorProcessor.tripProcessor.pushGps(cGps);
        if (this.transitDetector != null) {
            this.transitDetector.onGps(highFreqGps);
        }
    }


    public void processMotion(Motion motion) {
        if (!this.tripActive) {
            maybeLogError("Cannot process motion, no active trip");
            return;
        }
        // Uses the same flush-then-push order as processHighFreqGps. A null motion is pushed as
        // null.
        NativeMotion cMotion = motion == null ? null : new NativeMotion(motion);
        this.sensorProcessor.flush();
        this.sensorProcessor.tripProcessor.pushMotion(cMotion);
    }

    public void processAccelerometer(@NonNull AccidentRawAccelerometer raw) {
        if (!this.tripActive) {
            return;
        }
        // Added with the flag true, where processAccidentMotion uses false. Both kinds share the
        // one buffer that flushes at ten entries.
        this.sensorProcessor.buffer.add(true, raw.timestamp,
                raw.accelerationX, raw.accelerationY, raw.accelerationZ);
        // flush once the sample buffer is full
        if (this.sensorProcessor.buffer.count == 10) {
            this.sensorProcessor.flush();
        }
        this.eventCollector.rawAccelerometerBuffer.addAccelerometer(raw);
    }

    public void processBarometer(Barometer barometer) {
        if (!this.tripActive) {
            return;
        }
        // The reading is saved to the data store as well as pushed to native code as a timestamp
        // and pressure sample.
        this.eventSink.saveBarometer(barometer);
        this.sensorProcessor.flush();
        this.sensorProcessor.tripProcessor.pushSample(barometer.timestamp, barometer.pressure);
    }

    public void processPhoneState(DistractedDrivingPhoneState state) {
        if (!this.tripActive) {
            return;
        }
        this.sensorProcessor.flush();
        this.sensorProcessor.tripProcessor.setFlags(state.timestamp, state.isScreenActive,
                state.isUnlocked, state.isCallOngoing, state.isHandsFree);
    }

    public void enableEventDetector(String detectorId, boolean enabled, String version) {
        if (this.tripActive) {
            maybeLogError("Cannot enable event during active trip");
        } else {
            SdkUtils.logDebug("TripProcessor", "enableEventDetector",
                    "Enabling event detector with id: " + detectorId);
            // evaluatePair runs even when enabled is false; only the stored flag differs. A
            // repeated id replaces its earlier flag.
            super.evaluatePair(detectorId, version);
            this.eventDetectorStates.put(detectorId, enabled);
        }
    }

    public void enableOverspeedingPslDetector(String detectorId, String version, boolean enabled, byte[] psl) {
        if (this.tripActive) {
            maybeLogError("Cannot enable overspeeding psl event during active trip");
        } else {
            SdkUtils.logDebug("TripProcessor", "enableOverspeedingPslDetector",
                    "Enabling overspeeding psl event detector with id: " + detectorId);

            // The psl bytes are decoded as UTF-8, and null becomes an empty string of length 0.
            // The length passed counts chars of the decoded string, not bytes: for example, a
            // two-byte UTF-8 character counts as 1.
            String pslString = psl != null ? new String(psl, StandardCharsets.UTF_8): "";
            super.evaluateTagged(detectorId, version, pslString, pslString.length());
            this.eventDetectorStates.put(detectorId, enabled);
        }
    }

    public void processEvent(Event event) {
        // There is no trip check here. Outside a trip the last trip's start time is passed, or 0
        // before any trip.
        this.eventCollector.handleAccidentEvent(event, this.tripStartTime);
    }

    public void reportDetectorInfo(String detectorId, long timestampMs, boolean value) {
        DetectorInfo detectorInfo = new DetectorInfo(detectorId, timestampMs, value);
        // The info is marked as produced on the client before it is saved.
        detectorInfo.modelEnvironment = EndpointType.Client;
        this.eventSink.saveDetectorInfo(detectorInfo);
    }

    public void startTrip(long timestamp, @NonNull DriveStartSource reason,
                          TripDetectionSdkConfig tripTypeClassifierConfig,
                          boolean shouldStartTripEndDetector,
                          boolean flushOnStart, boolean activeTracking) {

        // A second start during an active trip is ignored, and all of its arguments are discarded.
        if (this.tripActive) {
            maybeLogError("An active trip in progress");
            return;
        }

        // The classifier is started before tripActive is set, because startTripTypeClassifier
        // refuses to run during an active trip.
        if (tripTypeClassifierConfig != null) {
            startTripTypeClassifier(tripTypeClassifierConfig, timestamp);
        }

        if (shouldStartTripEndDetector) {
            this.startTripEndFeature();
            // Arms the trip-end detector. forced starts as true, the speed window starts at this
            // timestamp, and the displacement window gets a fresh GpsWindow with its flag cleared.
            TripSettings detector = new TripSettings();
            detector.forced = true;
            this.tripEndDetector = detector;
            SpeedWindowTracker tracker = new SpeedWindowTracker();
            tracker.startTimestamp = -1L;
            tracker.result = null;
            tracker.reset();
            detector.speedTracker = tracker;
            tracker.reset();
            // startTimestamp stays -1 and result stays null until after the resets. Setting
            // startTimestamp to the trip start here lets processGps begin counting.
            tracker.startTimestamp = timestamp;
            DisplacementDetector displacementDetector = new DisplacementDetector();
            detector.displacementDetector = displacementDetector;
            GuardedValue window = new GuardedValue();
            window.flag = false;
            window.value = new GpsWindow(timestamp, 10);
            displacementDetector.window = window;
            detector.started = true;
            detector.forced = true;
        } else {
            this.tripEndDetector = null;
        }

        if (flushOnStart) {
            this.startFlushing();
        }

        if (activeTracking) {
            this.startActiveTracking();
        }

        this.callback.processTripStart(timestamp);
        TripSource startReason = null;
        // Manual maps to MANUAL and every listed automatic source maps to AUTO. An unlisted source
        // is logged and recorded with a null reason.
        switch (reason) {
            case Manual:
                startReason = TripSource.MANUAL;
                break;
            case Auto:
            case GeofenceBreach:
            case Bluetooth:
            case GoogleActivity:
            case InvalidGeofence:
            case SignificantLocation:
            case NoActivityDisplacement:
            case NoPowerLocationDisplacement:
            case HighPowerLocationDisplacement:
            case Beacon:
            case GoogleActivityTransition:
            case HmsActivityTransition:
                startReason = TripSource.AUTO;
                break;
            default:
                SdkUtils.logDebug("CLibEnumUtil", "getCTripStartReason",
                        "Cannot map SDK TripStartReason: " + reason + " to clib");
                break;
        }
        this.recordEvent(timestamp, startReason);
        this.tripStartTime = timestamp;
        // tripActive is set only after every start step has run, so the process methods drop input
        // until this point.
        this.tripActive = true;
        this.flushOnStart = flushOnStart;
        this.activeTrackingFlag = activeTracking;
    }

    // Starts detectors which classifies route trips into types
    private void startTripTypeClassifier(TripDetectionSdkConfig tripTypeClassifierConfig,
                                         long startTime) {
        if (this.tripActive) {
            maybeLogError("Cannot enable trip classifier during active drive");
            return;
        }

        // Only stopTripTypeClassifier clears this flag, so a classifier left running blocks any
        // restart.
        if (this.tripTypeClassifierStarted) {
            maybeLogError("Cannot restart TripTypeClassifier on active instance");
            return;
        }

        // Boolean.TRUE.equals treats a null config flag as disabled.
        if (Boolean.TRUE.equals(tripTypeClassifierConfig.cyclingClassifierEnabled)) {
            this.startCyclingFeature();
            SdkUtils.logDebug("TripProcessor", "startTripTypeClassifier",
                    "Bicycling detector enabled");
            this.bicycleDetectorEnabled = true;
        }

        if (Boolean.TRUE.equals(tripTypeClassifierConfig.transitClassifierEnabled)) {
            // The transit collector starts at the trip start time and receives fixes from
            // processHighFreqGps.
            this.transitDetector = new HighFreqGpsCollector(this.eventSink, this.dataSource,
                    startTime, this.context);
        }

        // Start Dvp
        if (NetworkUtils.isClientOrServerMode(tripTypeClassifierConfig)) {
            this.startDvpFeature();
            SdkUtils.logDebug("TripProcessor", "startTripTypeClassifier", "Dvp Detector enabled");
            this.dvpDetectorEnabled = true;
        }

        // Start motorcycle detector if read from config is true and no vehicle type is known.
        if (Boolean.TRUE.equals(tripTypeClassifierConfig.motorcycleFeatureEnabled)) {
            SdkPreferences sdkPrefs = SdkPreferences.getInstance(this.context);
            VehicleKind currentVehicleType = sdkPrefs.getCurrentVehicleType();
            if (currentVehicleType == null || currentVehicleType == VehicleKind.Unknown) {
                this.startMotorcyleFeature();
                SdkUtils.logDebug("TripProcessor", "startTripTypeClassifier",
                        "Motorcycle detector enabled");
                this.motorcycleDetectorEnabled = true;
            }
        }
        this.tripTypeClassifierStarted = true;
    }


    public VehicleType endTrip(long timestamp, HighFreqGps finalGps,
                               @NonNull TripEndReason reason) {
        if (!this.tripActive) {
            maybeLogError("No active trip in progress");
            // With no active trip nothing is torn down, and Drive is returned.
            return VehicleType.Drive;
        }

        // Buffered samples are flushed so that native code sees them before the end of the trip.
        this.sensorProcessor.flush();
        SwigGps cFinalGps = null;
        if (finalGps != null) {
            cFinalGps = new SwigGps(finalGps);
        }
        // A null reason maps to OTHER, as does every reason other than ManualStop, DriveTimeout
        // and WalkingDetector.
        DriveEndReason cEndReason;
        if (reason == null) {
            cEndReason = DriveEndReason.OTHER;
        } else {
            switch (reason) {
                case ManualStop:
                    cEndReason = DriveEndReason.MANUAL;
                    break;
                case DriveTimeout:
                    cEndReason = DriveEndReason.TIMEOUT;
                    break;
                case WalkingDetector:
                    cEndReason = DriveEndReason.WALKING;
                    break;
                case AutoOff:
                case InvalidTrip:
                case ManualStart:
                case LowDisplacement:
                case WalkingActivity:
                case AlvaRex:
                case Teardown:
                case FalseDetection:
                case MaxTripTime:
                case EndedOnPause:
                case BusinessHours:
                    cEndReason = DriveEndReason.OTHER;
                    break;
                default:
                    SdkUtils.logDebug("CLibEnumUtil", "getCTripEndReason",
                            "Incorrect trip end reason: " + reason);
                    cEndReason = DriveEndReason.OTHER;
                    break;
            }
        }
        // The final fix, which may be null, and the mapped reason go to native code before the
        // callback hears of the end.
        this.updateGps(timestamp, cFinalGps, cEndReason);
        this.callback.processTripEnd();
        // From here on, every process method drops its input.
        this.tripActive = false;
        this.walking = false;

        VehicleType returnType = VehicleType.Drive;
        // Without the classifier, the trip is reported as Drive.
        if (this.tripTypeClassifierStarted) {
            returnType = stopTripTypeClassifier(timestamp, finalGps);
        }

        if (this.tripEndDetector != null) {
            this.stopTripEndFeature();
            TripSettings detector = this.tripEndDetector;
            if (detector.started) {
                SpeedWindowTracker tracker = detector.speedTracker;
                // A completed window uses its frozen result. Otherwise the decision is computed
                // from the fixes seen so far, so a trip that ends after five minutes is judged on
                // five minutes of data.
                boolean shouldEnd = tracker.isComplete
                        ? tracker.result.booleanValue() : tracker.computeResult();
                tracker.reset();
                detector.forced = shouldEnd;
                // The tracker and window are dropped, but the detector itself stays, so
                // isTripEnded and isTripEndDetected still answer after the trip.
                detector.speedTracker = null;
                detector.displacementDetector.window = null;
                detector.started = false;
            }
        }

        if (this.flushOnStart) {
            this.stopFlushing();
        }
        if (this.activeTrackingFlag) {
            this.stopActiveTracking();
        }

        // Both flags are reset so that the next trip starts from its own options.
        this.flushOnStart = false;
        this.activeTrackingFlag = false;
        return returnType;
    }

    private VehicleType stopTripTypeClassifier(long timestamp, @Nullable HighFreqGps finalGps) {
        VehicleType tripType = VehicleType.Drive;
        if (!this.tripTypeClassifierStarted) {
            maybeLogError("Cannot stop TripTypeClassifier without start");
            return VehicleType.Drive;
        }

        // The transit collector is stopped with the final fix before its finished flag is read
        // below.
        if (this.transitDetector != null) {
            this.transitDetector.stopWithTimeout(finalGps);
        }

        if (!this.tripTypeClassifierStarted) {
            maybeLogError("Trip Type classifier is not started");
        } else {
            List<VehicleType> tripTypes = new ArrayList<>(4);

            // get bicycling status
            boolean bicyclingStatus = false;
            // Bicycle status comes from super.isActive() and motorcycle status from
            // super.isPaused(), each only if that detector was enabled for this trip.
            if (this.bicycleDetectorEnabled) {
                bicyclingStatus = super.isActive();
                if (bicyclingStatus) {
                    tripTypes.add(VehicleType.Bicycle);
                }
            }

            // get transit status
            boolean transitStatus = this.transitDetector != null && this.transitDetector.finished;
            if (transitStatus) {
                tripTypes.add(VehicleType.Transit);
            }

            // get motorcycle status
            boolean motorcycleStatus = false;
            if (this.motorcycleDetectorEnabled) {
                motorcycleStatus = super.isPaused();
                if (motorcycleStatus) {
                    tripTypes.add(VehicleType.Motorcycle);
                }
            }

            SdkUtils.logDebug("TripProcessor", "getTripType",
                    "Bicycling detector status: %s", bicyclingStatus);
            SdkUtils.logDebug("TripProcessor", "getTripType",
                    "Transit detector status: %s", transitStatus);
            SdkUtils.logDebug("TripProcessor", "getTripType",
                    "Motorcycle detector status: %s", motorcycleStatus);

            // When several detectors are positive, the first one added wins, in the order Bicycle,
            // Transit, Motorcycle. For example, bicycle and transit both true gives Bicycle. With
            // none positive the result stays Drive.
            if (!tripTypes.isEmpty()) {
                tripType = tripTypes.get(0);
            }
        }

        // stop enabled detectors
        if (this.bicycleDetectorEnabled) {
            this.stopCyclingFeature();
        }

        if (this.dvpDetectorEnabled) {
            this.stopDvpFeature();
        }

        if (this.motorcycleDetectorEnabled) {
            this.stopMotorcyleFeature();
            SdkUtils.logDebug("TripProcessor", "stopTripTypeClassifier",
                    "Motorcycle detector disabled");
        }

        // All classifier state is cleared so that startTripTypeClassifier can run again for the
        // next trip.
        this.tripTypeClassifierStarted = false;
        this.bicycleDetectorEnabled = false;
        this.transitDetector = null;
        this.dvpDetectorEnabled = false;
        this.motorcycleDetectorEnabled = false;
        return tripType;
    }

    /** Starts the post-trip analysis before a recorded trip is replayed into this processor. */
    public void p() {
        startPgrAnalysis();
    }

    /** Stops the post-trip analysis once the replayed trip's summary has been read. */
    public void h() {
        stopPgrAnalysis();
    }

    /** Releases the native processor once its owner is done with it (the transit collector). */
    public void stop() {
        finalize();
    }

    /**
     * A trip started with active tracking waits longer for walking to end it (the walking state's
     * extended timeout).
     */
    public boolean hasExtendedWalkingTimeout() {
        return this.tripActive && this.activeTrackingFlag;
    }

    /**
     * Called when event detection stops: every detector enabled through enableEventDetector or
     * enableOverspeedingPslDetector is forgotten, so isEventDetectorEnabled reports none until the
     * next enable.
     */
    public void disableEventDetectors() {
        this.eventDetectorStates.clear();
    }
}
