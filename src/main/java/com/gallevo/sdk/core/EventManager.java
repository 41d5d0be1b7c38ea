/*
 * Runs per-trip event detection in two styles, driven by the default detector list from config. A
 * few detector ids become Java sinks held in the detectors list. The rest are switched on inside
 * the ManagedTripProcessor, and an accident detector also starts a raw motion feed. Once
 * registered through the local broadcaster, handleIntent fans each motion, GPS, high-frequency GPS
 * or tap broadcast out to every held sink. stopDetection ends the trip: it flushes the sinks with
 * a final time, empties the list, unregisters, disables the processor's detectors and stops the
 * accident motion feed.
 */
package com.gallevo.sdk.core;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.manager.ManagedTripProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class manages a list of classifiers, receives motion and gps updates,
 * and passes them to each of the classifiers individually.
 */
public final class EventManager extends DynamicReceiver {
    private Context context;
    /**
     * Sinks that receive every broadcast data point; emptied at each start and at stop, and
     * exposed read-only through getDetectors.
     */
    private ArrayList<TripDataSink> detectors;
    /**
     * Broadcaster that register and unregister attach this receiver to.
     */
    private LocalBroadcastManager receiver;
    private DataStore dataSource;
    private SdkConfig settings;
    /**
     * Non-null only from the start of an accident detector until stopDetection releases it;
     * checked so that a second raw motion feed is not created.
     */
    private DetectionStatus collisionMotionManager;
    /**
     * Hosts the detectors that are not Java sinks; they are enabled through it, and stopDetection
     * disables them all.
     */
    private ManagedTripProcessor eventListener;

    /**
     * Only stores collaborators; nothing is registered or started until startEventDetection is
     * called.
     */
    public EventManager(Context context,
                        DataStore dataSource, LocalBroadcastManager localBroadcaster,
                        SdkConfig settings, @NonNull ManagedTripProcessor eventListener) {
        this.context = context;
        this.receiver = localBroadcaster;
        this.detectors = new ArrayList<>();
        this.dataSource = dataSource;
        this.settings = settings;
        this.eventListener = eventListener;
    }

    public static String getIntentAction(EventType eventType) {
        // Builds the action by appending the enum constant's name to a builder seeded with the
        // package prefix, so EventType.HardTurn gives that prefix followed by HardTurn, the same
        // form as the actions handleIntent matches.
        return NetworkUtils.createLogBuilder("com.gallevo.sdk.").append(eventType.name()).toString();
    }

    @NonNull
    public List<TripDataSink> getPhoneDetectors() {
        // Returns a new list on each call that holds only the phone-use and screen-tap sinks, in
        // their order in detectors; it is empty when neither is running.
        ArrayList<TripDataSink> arrayList = new ArrayList<>();
        Iterator<TripDataSink> it = this.detectors.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TripDataSink next = it.next();
            if ((next instanceof PhoneUseDetector) || (next instanceof PhoneScreenTapDetector)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public boolean hasPhoneTapDetector(){
        // Stops at the first screen-tap sink found; an empty list gives false.
        boolean hasTapDetector = false;
        for (TripDataSink sink : detectors) {
            if (sink instanceof PhoneScreenTapDetector) {
                hasTapDetector = true;
                break;
            }
        }
        return hasTapDetector;
    }

    public static Map<GallevoEventType, Boolean> getEnabledEventTypes(Context context2) {
        // Reports device capability only, from sensors and context, without reading stored config,
        // so a type can be true here and still not be started. Phone screen interaction counts as
        // available if either the Java tap sink or the PhoneTap event type is supported.
        HashMap hashMap = new HashMap();
        SensorCapabilities detect = SensorCapabilities.detect(context2);
        hashMap.put(GallevoEventType.SPEEDING, Boolean.valueOf(SpeedingDetector.hasRequiredSensors(detect)));
        hashMap.put(GallevoEventType.PHONE_HANDLING, Boolean.valueOf(PhoneUseDetector.hasRequiredSensors(detect)));
        hashMap.put(GallevoEventType.HARD_BRAKE, Boolean.valueOf(HardBrakeDetector.isSupported(detect)));
        hashMap.put(GallevoEventType.AGGRESSIVE_ACCELERATION, Boolean.valueOf(EventManagerUtil.isEventSupported(EventType.AggressiveAcceleration, detect, context2)));
        hashMap.put(GallevoEventType.COLLISION, Boolean.valueOf(EventManagerUtil.hasAccidentSensors(context2)));
        hashMap.put(GallevoEventType.HARD_TURN, Boolean.valueOf(EventManagerUtil.isEventSupported(EventType.HardTurn, detect, context2)));
        hashMap.put(GallevoEventType.PHONE_SCREEN_INTERACTION, Boolean.valueOf(PhoneScreenTapDetector.isSupportedOnDevice(context2) || EventManagerUtil.isEventSupported(EventType.PhoneTap, detect, context2)));
        hashMap.put(GallevoEventType.STOP_SIGN_VIOLATION, Boolean.valueOf(EventManagerUtil.isEventSupported(EventType.StopSignViolation, detect, context2)));
        hashMap.put(GallevoEventType.HANDS_FREE_PHONE_CALL, Boolean.valueOf(EventManagerUtil.isEventSupported(EventType.HandsFreePhoneCall, detect, context2)));
        hashMap.put(GallevoEventType.PASSIVE_DISTRACTION, Boolean.valueOf(EventManagerUtil.isEventSupported(EventType.PassiveDistraction, detect, context2)));
        return hashMap;
    }

    public void stopDetection(long timestamp) {
        // Each sink gets a final onTime with the stop timestamp before the list is cleared, so
        // pending work in a sink can be closed at that time.
        Iterator<TripDataSink> it = this.detectors.iterator();
        while (it.hasNext()) {
            it.next().onTime(timestamp);
        }
        this.detectors.clear();
        // Ends the broadcast delivery that startEventDetection registered.
        unregister(this.receiver);

        this.eventListener.disableEventDetectors();

        // The accident feed is stopped only if it is marked active, but the field is nulled either
        // way, so a later start creates a fresh one.
        DetectionStatus collisionMotionManager = this.collisionMotionManager;
        if (collisionMotionManager != null) {
            if (!collisionMotionManager.active) {
                SdkUtils.logDebug("CollisionMotionManager", "stopMotionUpdates",
                        "Cannot stop, Accident motion manager not started.");
            } else {
                collisionMotionManager.state.stop();
                collisionMotionManager.active = false;
                SdkUtils.logDebug("CollisionMotionManager", "stopMotionUpdates",
                        "Stopped motion updates for accident detection");
            }
            this.collisionMotionManager = null;
        }
    }

    @NonNull
    public static List<TripDataSink> createDetectors(DataStore dataStore, long startTimestamp,
                                               Context context2, ManagedTripProcessor eventListener) {
        // Static builder that returns sinks without storing or registering them, reading config
        // from stored preferences rather than the instance's settings. Only phone-use and
        // screen-tap entries with their exact ids become sinks. A supported HardTurn entry is
        // enabled on the given processor as a side effect and is not returned, and any other entry
        // is ignored.
        ArrayList<TripDataSink> detectors = new ArrayList<>();
        SdkConfig sdkConfig = SdkPreferences.getInstance(context2).getSdkConfig();

        SensorCapabilities sensorCapabilities = SensorCapabilities.detect(context2);

        List<EnabledEventDetector> defaultDetectors = SdkUtils2.getDefaultDetectors(context2, sdkConfig);
        for (EnabledEventDetector detector : defaultDetectors) {

            String eventDetectorId = detector.eventDetectorId;
            if (detector.eventType == EventType.PhoneUse && PhoneUseDetector.hasRequiredSensors(sensorCapabilities)) {

                if ("sdk_phoneuse_v1".equals(eventDetectorId)) {
                    detectors.add(
                            new PhoneUseDetector(startTimestamp,
                                    dataStore, TRUE.equals(detector.isProd)));
                }
            } else if (detector.eventType == EventType.PhoneTap &&
                    PhoneScreenTapDetector.isSupportedOnDevice(context2)){
                if ("sdk_phone_tap_v2".equals(eventDetectorId)) {
                    detectors.add(
                            new PhoneScreenTapDetector(dataStore,
                                    startTimestamp, TRUE.equals(detector.isProd)));
                }
            } else if (detector.eventType == EventType.HardTurn && EventManagerUtil.isEventSupported(EventType.HardTurn, sensorCapabilities, context2)) {
                // HardTurn is enabled with its raw config, which may be null here, whereas
                // startDetector substitutes an empty string.
                eventListener.enableEventDetector(eventDetectorId, TRUE.equals(detector.isProd), detector.config);
            }
        }
        return detectors;
    }

    /**
     * Synchronized, so one broadcast is fully dispatched before the next. Each data point is read
     * from the same extra key and passed to every sink in list order, whether or not that sink
     * uses that kind of data.
     */
    @Override
    public synchronized void handleIntent(Context context, Intent intent) {
        if (intent.getAction().equals("com.gallevo.sdk.Motion")) {
            Motion motion = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            // For motion and both GPS kinds, a broadcast without a data point is dropped.
            if (motion != null) {
                for (TripDataSink detector : this.detectors) {
                    detector.onMotion(motion);
                }
            }
        } else if (intent.getAction().equals("com.gallevo.sdk.GPS")) {
            GPS gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (gps != null) {
                for (TripDataSink detector2 : this.detectors) {
                    detector2.onGps(gps);
                }
            }
        } else if (intent.getAction().equals("com.gallevo.sdk.HighFreqGps")) {
            HighFreqGps highFreqGps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (highFreqGps != null) {
                Iterator<TripDataSink> it = this.detectors.iterator();
                while (it.hasNext()) {
                    it.next().onHighFreqGps(highFreqGps);
                }
            }
        } else if (intent.getAction().equals("com.gallevo.sdk.PhoneTap")){
            PhoneScreenTap tap = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            for (TripDataSink detector : this.detectors) {
                detector.onPhoneScreenTap(tap);
            }
        }
    }

    public void startEventDetection(long startTimestamp) {
        // Clearing first keeps a restart from leaving two copies of a sink that receive the same
        // data.
        this.detectors.clear();
        SensorCapabilities sensorCapabilities = SensorCapabilities.detect(this.context);
        List<EnabledEventDetector> defaultDetectors = SdkUtils2.getDefaultDetectors(this.context, this.settings);
        for (EnabledEventDetector detector : defaultDetectors) {
            // Over-speeding entries are skipped here and are started only by
            // startSpeedingEventDetection, which is why startDetector always gets a null pslConfig
            // from this method.
            if (detector.eventType != EventType.OverSpeeding) {
                boolean isProd = TRUE.equals(detector.isProd);
                // Every non-speeding entry is reported with the start time, including one the
                // device cannot run that is then dropped.
                this.eventListener.reportDetectorInfo(detector.eventDetectorId, startTimestamp, isProd);

                String str = detector.eventDetectorId;

                // The three known ids become Java sinks when supported. An unsupported known id is
                // dropped without reaching startDetector, and any other id is handed to
                // startDetector.
                switch (str) {
                    case "sdk_phoneuse_v1":
                        if (PhoneUseDetector.hasRequiredSensors(sensorCapabilities)) {
                            SdkUtils.logDebug("EventManager", "startEventDetection", NetworkUtils.createLogBuilder("EventManager: Starting PhoneUseDetector with prod = ").append(TRUE.equals(detector.isProd)).toString());
                            this.detectors.add(new PhoneUseDetector(startTimestamp, this.dataSource, isProd));
                            break;
                        }
                        break;
                    case "sdk_phone_tap_v2":
                        if (PhoneScreenTapDetector.isSupportedOnDevice(this.context)) {
                            this.detectors.add(new PhoneScreenTapDetector(this.dataSource, startTimestamp, isProd));
                            break;
                        }
                        break;
                    case "sdk_hard_brake_v1":
                        if (HardBrakeDetector.isSupported(sensorCapabilities)) {
                            SdkUtils.logDebug("EventManager", "startEventDetection", NetworkUtils.createLogBuilder("EventManager: Starting HardBrakeDetector with prod = ").append(String.valueOf(detector.isProd)).toString());
                            this.detectors.add(new HardBrakeDetector(this.dataSource, startTimestamp, isProd));
                            break;
                        }
                        break;
                    default:
                        startDetector(sensorCapabilities, detector, null, startTimestamp);
                        break;
                }
            }
        }
        // Registration comes after the list is built, so the first data point already reaches all
        // sinks; all four actions are routed to handleIntent.
        register(this.receiver, new IntentFilter("com.gallevo.sdk.Motion"));
        register(this.receiver, new IntentFilter("com.gallevo.sdk.GPS"));
        register(this.receiver, new IntentFilter("com.gallevo.sdk.HighFreqGps"));
        register(this.receiver, new IntentFilter("com.gallevo.sdk.PhoneTap"));
        SdkUtils.logDebug("EventManager", "startEventDetection", "Started Event Detection");
    }

    /**
     * Replaces the detectors list with speeding sinks only, so calling it after
     * startEventDetection drops the sinks that method built; it does not register for broadcasts
     * itself. pslConfig is passed to startDetector for speeding ids other than sdk_speeding_v1.
     */
    public void startSpeedingEventDetection(byte[] pslConfig, long startTimestamp) {
        this.detectors.clear();
        SensorCapabilities sensorCapabilities = SensorCapabilities.detect(this.context);
        List<EnabledEventDetector> defaultDetectors = SdkUtils2.getDefaultDetectors(this.context, this.settings);
        for (EnabledEventDetector detector : defaultDetectors) {
            String str = detector.eventDetectorId;
            if (detector.eventType == EventType.OverSpeeding && SpeedingDetector.hasRequiredSensors(sensorCapabilities)) {
                boolean isProd = TRUE.equals(detector.isProd);
                this.eventListener.reportDetectorInfo(detector.eventDetectorId, startTimestamp, isProd);
                if (str.equals("sdk_speeding_v1")) {
                    this.detectors.add(new SpeedingDetector(this.dataSource, startTimestamp, TRUE.equals(detector.isProd)));
                } else {
                    startDetector(sensorCapabilities, detector, pslConfig, startTimestamp);
                }
            }
        }
        SdkUtils.logDebug("EventManager", "startSpeedingEventDetection", "Started Speeding detection");
    }

    /**
     * Does nothing unless the event type is supported on this device, and missing config becomes
     * an empty string. Stop-sign violation becomes a Java sink, and over-speeding goes to one of
     * two processor calls. Every other type is enabled in the processor, with accident first
     * starting a raw motion feed.
     */
    private void startDetector(SensorCapabilities sensorCapabilities, EnabledEventDetector detector, byte[] pslConfig, long startTimestamp) {
        if (EventManagerUtil.isEventSupported(detector.eventType, sensorCapabilities, this.context)) {
            String configString = detector.config != null ? detector.config : "";
            if (detector.eventType != EventType.OverSpeeding) {
                if (detector.eventType == EventType.StopSignViolation) {
                    this.detectors.add(new StopSignViolationDetector(this.context,
                            SdkPreferences.getInstance(this.context).getDriverId(),
                            GallevoImpl.getInstance2().getExecutorHolder(), this.dataSource, startTimestamp, TRUE.equals(detector.isProd)));
                } else {
                    if (detector.eventType.equals(EventType.Accident)) {
                        // Only an explicit false skips accident detection. With isProd null,
                        // FALSE.equals(null) is false, so the detector is still enabled, and
                        // TRUE.equals(null) then marks it as non-production.
                        if (FALSE.equals(detector.isProd)) {
                            return;
                        }
                        // The raw motion feed is created once, and a second accident entry reuses
                        // it until stopDetection clears the field; its readings reach the
                        // processor through a timestamping listener.
                        if (this.collisionMotionManager == null) {
                            DetectionStatus collisionMotionManager2 = new DetectionStatus();
                            RawMotionManager motionSource = collisionMotionManager2.state =
                                    new RawMotionManager(this.context, new TimestampingSensorListener(this.eventListener));
                            this.collisionMotionManager = collisionMotionManager2;
                            if (collisionMotionManager2.active) {
                                SdkUtils.logDebug( "CollisionMotionManager",
                                        "startMotionUpdates", "Cannot restart CollisionMotionManager");
                            } else {
                                motionSource.start();
                                collisionMotionManager2.active = true;
                                SdkUtils.logDebug("CollisionMotionManager",
                                        "startMotionUpdates", "Started motion updates for accident detection");
                            }
                        }
                    }
                    this.eventListener.enableEventDetector(detector.eventDetectorId, TRUE.equals(detector.isProd), configString);
                }
            } else if (cdetectorlibJNI.sbbbf9d0(detector.eventDetectorId)) {
                this.eventListener.enableOverspeedingPslDetector(detector.eventDetectorId, configString, TRUE.equals(detector.isProd), pslConfig);
            } else {
                this.eventListener.enableEventDetector(detector.eventDetectorId, TRUE.equals(detector.isProd), configString);
            }
        }
    }

    public List<TripDataSink> getDetectors() {
        // Read-only view of the live list, so it reflects later start and stop calls; writes
        // through it throw UnsupportedOperationException.
        return Collections.unmodifiableList(this.detectors);
    }
}
