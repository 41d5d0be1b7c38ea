package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

import java.util.HashMap;

/**
 * EndState is the terminal state in the {@link TripStateMachine}; none of its handlers
 * transition to another state.
 */
public final class EndState extends TripStateHandler {

    private final int UNKNOWN_ACTIVITY = RecognizedActivityType.UNKNOWN.getValue();

    /**
     * Constructor for creating an EndState in the state machine.
     *
     * @param tripStateMachine The trip state machine that this state belongs to.
     */
    public EndState(TripStateMachine tripStateMachine) {
        super(DriveState.END, tripStateMachine);
    }

    /**
     * drive state handler for {@link DriveState#END}. receives activity events.
     *
     * @param activity recognized activity sample
     * @return drive state (always {@link DriveStateConstants#NO_TRANSITION})
     */
    @Override
    public DriveState onActivity(final RecognizedActivity activity) {
        return DriveStateConstants.NO_TRANSITION;
    }

    /**
     * drive state handler for {@link DriveState#END}. receives gps events.
     *
     * @param context the context
     * @param gps     location sample
     * @return drive state (always {@link DriveStateConstants#NO_TRANSITION})
     */
    @Override
    public DriveState onLocation(final Context context, final GPS gps) {
        return DriveStateConstants.NO_TRANSITION;
    }

    @Override
    public DriveState onHighFreqGps(HighFreqGps gps) {
        return DriveStateConstants.NO_TRANSITION;
    }

    /**
     * drive state handler for {@link DriveState#END}. receives motion events.
     *
     * @param motionSampleList the motion sample
     * @return drive state (always {@link DriveStateConstants#NO_TRANSITION})
     */
    @Override
    public DriveState onMotion(@NonNull final Motion motionSampleList) {
        return DriveStateConstants.NO_TRANSITION;
    }

    /**
     * {@inheritDoc}
     *
     * @param driveDetectionMode new detection mode
     * @return drive state (always {@link DriveStateConstants#NO_TRANSITION})
     */
    @Override
    public DriveState onDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
        return DriveStateConstants.NO_TRANSITION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DriveState onMessage(String json) {
        return DriveStateConstants.NO_TRANSITION;
    }

    @Override
    public void onEvent(final TripSensorState tripSensorState, final TripManager tripManager,
                        final Placeholder placeholderDataStore) {
        // This is null when no end reason was buffered.
        final String kTripEndReason =
                (String) ((HashMap) tripSensorState.buffer.values).get("kTripEndReason");
        // Only waits until no other thread holds the lock.
        synchronized (placeholderDataStore) {
        }
        final GallevoImpl gallevo = GallevoImpl.getInstance2();
        // Cleanup depends on which state the machine is leaving.
        switch (tripSensorState.listener) {
            case HIGH_POWER_READY_FOR_DRIVE:
                tripManager.stopLocationUpdates();
                break;
            case START:
            case END_ON_PAUSE:
            case TEARDOWN:
                // These states are only reported, and no sensors or drives are touched.
                reportIllegalTransition(tripSensorState.listener);
                break;
            case MANUAL_DRIVE:
            case IN_DRIVE:
            case DRIVE_ENDING:
            case DRIVE_ENDING_BY_WALKING:
                // The active drive is saved under the buffered end reason before the sensors are
                // stopped.
                tripManager.stopAndSaveActiveDrive(kTripEndReason);
                tripManager.stopMotionDetection();
                tripManager.stopLocationUpdates();
                break;
            case PARTIAL_TRIP:
                // Any recovered partial drive is dropped before the active drive is saved.
                tripManager.discardRecoveredDrive();
                tripManager.stopAndSaveActiveDrive(kTripEndReason);
                tripManager.stopMotionDetection();
                tripManager.stopLocationUpdates();
                break;
            case MAYBE_IN_DRIVE:
                // A tentative trip is closed at the current time as a false detection, and its
                // vehicle tags are cleared.
                tripManager.stopMaybeInDriveTrip(SystemClockHolder.now(), "FalseDetection");
                tripManager.stopMotionDetection();
                tripManager.stopLocationUpdates();
                tripManager.vehicleTaggingManager.setTrip(null);
                break;
            default:
                break;
        }
        // This runs after every branch, including the illegal ones.
        if (gallevo != null) {
            gallevo.tearDownInstance();
            if (gallevo.isInitialized()) {
                // Old geofences are removed before the post-trip geofence is added. Both steps are
                // skipped if teardown left the instance uninitialized.
                gallevo.getGeofenceManager().removeGeofences(false);
                gallevo.getGeofenceManager().addGeofenceAfterTripEnd();
            }
            // Beacon scanning is restarted after every trip end whenever an instance exists.
            SdkUtils2.restartBeaconScanIfNeeded(gallevo.getContext());
            SdkUtils.logDebug("EndState", "onTransitionFrom",
                    "mayBeStartTripDetectionBeaconScan called from END state.");
        }
    }

    @Override
    public DriveState initialState() {
        // END has no follow-on state to enter.
        return DriveStateConstants.NO_TRANSITION;
    }
}
