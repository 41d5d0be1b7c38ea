/*
 * Receives local broadcasts that each carry one data point and routes it, by intent action, into
 * the TripManager and the trip detector and state machine it holds. GPS and motion points are
 * handled under the TripManager's lock, as are drive detection mode changes, so these three paths
 * never run at the same time through this receiver. Recognized activity, high-frequency GPS and
 * phone state points are handed straight to TripManager methods. registerFilters must list the
 * same actions onHandleIntent tests, since the broadcast manager only delivers intents whose
 * action the filter contains.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.DistractedDrivingPhoneState;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.manager.ManagedTripProcessor;

public final class DataPointReceiver extends DynamicReceiver {

    /**
     * Shared trip state; every branch of onHandleIntent reads or updates trips through it.
     */
    TripManager tripManager;

    public DataPointReceiver(TripManager tripManager) {
        this.tripManager = tripManager;
    }

    /**
     * Every point type arrives under the same extra key, "DATA_POINT_EXTRA_KEY", and its class is
     * chosen by the action; a missing extra skips GPS, motion, high-frequency GPS and phone state
     * points.
     */
    @Override
    public void onHandleIntent(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Actions are compared exactly and each branch handles one action; an action matching no
        // branch is ignored.
        if (intentAction.equals("com.gallevo.sdk.GPS")) {
            GPS gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (gps != null) {
                SystemClockHolder.init();
                TripManager manager = tripManager;
                synchronized (manager) {
                    // A timed-out trip is only logged here; the point is still passed on below.
                    if (manager.isTripTimedOut()) {
                        SdkUtils.logDebug("TripManager", "processGPS",
                                "Duration of trip is beyond maximum limit. Could not process the GPS point.");
                    }
                    // The GPS point goes first to the active trip, then to the trip detector only
                    // while it reports an active trip, then to the state machine, all under one
                    // lock.
                    TripSession activeTrip = manager.getActiveTrip();
                    if (activeTrip != null) {
                        activeTrip.onGpsUpdate(gps);
                        TripSession sdkState = activeTrip;
                        // Rebuilds the drive's summary (its active drive info) whenever one
                        // exists.
                        if (sdkState != null && sdkState.summary != null) {
                            sdkState.summary = manager.getActiveTrip().buildSummary();
                        }
                    }
                    ManagedTripProcessor detectorManager = manager.getTripDetector();
                    if (detectorManager != null && detectorManager.isTripActive()) {
                        detectorManager.processGps(gps);
                    }
                    TripStateMachine stateMachine = manager.getTripStateMachine();
                    if (stateMachine != null) {
                        stateMachine.processGps(gps);
                    }
                }
            }
        } else if (intentAction.equals("com.gallevo.sdk.Motion")) {
            Motion motion = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (motion != null) {
                SystemClockHolder.init();
                TripManager manager = tripManager;
                synchronized (manager) {
                    if (manager.isTripTimedOut()) {
                        SdkUtils.logDebug("TripManager", "processMotion",
                                "Duration of trip is beyond maximum limit. Could not process the Motion point.");
                    }
                    TripSession activeTrip = manager.getActiveTrip();
                    // Motion is skipped only when an auto-started trip is active and SdkUtils
                    // reports motion as suppressed; with no active trip it always reaches the
                    // detector and state machine checks.
                    if (activeTrip == null || !activeTrip.trip.isAutoStart()
                            || !SdkUtils.isMotionSuppressed(manager.context)) {
                        ManagedTripProcessor detectorManager = manager.getTripDetector();
                        if (detectorManager != null && detectorManager.isTripActive()) {
                            detectorManager.processMotion(motion);
                        }
                        TripStateMachine stateMachine = manager.getTripStateMachine();
                        if (stateMachine != null) {
                            // Takes the state machine's lock while still holding the
                            // TripManager's, nesting the two locks in that order.
                            synchronized (stateMachine) {
                                if (!stateMachine.started) {
                                    SdkUtils.logDebug("TripStateMachine", "processMotion",
                                            "TripStateMachine not started");
                                } else {
                                    // The current state handler maps the motion to the next
                                    // DriveState, which switchUserState then applies; before the
                                    // machine is started, motion is only logged.
                                    stateMachine.switchUserState(stateMachine.currentState.onMotion(motion), null);
                                }
                            }
                        }
                    }
                }
            }
        } else if (intentAction.equals("com.gallevo.sdk.RecognizedActivity")) {
            RecognizedActivity recognizedActivity =
                intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            long timestamp = recognizedActivity.timestamp;
            SystemClockHolder.init();
            tripManager.processRecognizedActivity(recognizedActivity);
        } else if (intentAction.equals(EventManager.getIntentAction(EventType.Accident))) {
            Event event = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            long tripStartTimestamp = intent.getLongExtra("EventTripStartTimestamp",
                                                          -1L);
        } else if (intentAction.equals(EventManager.getIntentAction(EventType.NearAccident))) {
            Event event = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            long tripStartTimestamp = intent.getLongExtra("EventTripStartTimestamp",
                                                          -1L);
        } else if (intentAction.equals("com.gallevo.sdk.DriveDetectionMode")) {
            // The mode travels as a Serializable extra under its own key, not the shared data
            // point key.
            GallevoDriveDetectionMode gallevoDriveDetectionMode = (GallevoDriveDetectionMode)
                intent.getSerializableExtra("DRIVE_DETECTION_MODE_EXTRA_KEY");
            synchronized (tripManager) {
                TripStateMachine stateMachine = tripManager.getTripStateMachine();
                if (stateMachine != null) {
                    stateMachine.setDriveDetectionMode(gallevoDriveDetectionMode);
                }
            }
        } else if (intentAction.equals("com.gallevo.sdk.HighFreqGps")) {
            HighFreqGps highFreqGps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (highFreqGps == null) {
                SdkUtils.logDebug("DataPointReceiver",
                                  "onHandleIntent",
                                  "Received null high freq gps point in DataPointReceiver");
            } else {
                SystemClockHolder.init();
                // High-frequency points take no lock here and go to TripManager directly.
                tripManager.processHighFreqGps(highFreqGps);
            }
        } else if (intentAction.equals("com.gallevo.sdk.DistractedDrivingPhoneState")) {
            DistractedDrivingPhoneState distractedDrivingPhoneState =
                intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (distractedDrivingPhoneState != null) {
                SystemClockHolder.init();
                tripManager.processDistractedDrivingPhoneState(distractedDrivingPhoneState);
            }
        }
    }

    /**
     * Registers one filter for all eight actions; an action handled in onHandleIntent but absent
     * here never reaches it.
     */
    public void registerFilters(LocalBroadcastManager broadcastManager) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gallevo.sdk.GPS");
        intentFilter.addAction("com.gallevo.sdk.Motion");
        intentFilter.addAction("com.gallevo.sdk.DistractedDrivingPhoneState");
        intentFilter.addAction(EventManager.getIntentAction(EventType.Accident));
        intentFilter.addAction(EventManager.getIntentAction(EventType.NearAccident));
        intentFilter.addAction("com.gallevo.sdk.RecognizedActivity");
        intentFilter.addAction("com.gallevo.sdk.DriveDetectionMode");
        intentFilter.addAction("com.gallevo.sdk.HighFreqGps");
        register(broadcastManager, intentFilter);
    }
}
