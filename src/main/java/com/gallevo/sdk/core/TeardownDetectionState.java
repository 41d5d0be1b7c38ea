/*
 * Handles the TEARDOWN drive state. Every input handler returns the machine's current state, so no
 * input causes a transition, and the only work happens in onEvent. onEvent switches on the
 * DriveState in sensorState.listener. Depending on that state, it saves or stops the trip, stops
 * motion detection and releases location updates.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

public final class TeardownDetectionState extends TripStateHandler {
    public TeardownDetectionState(TripStateMachine stateMachine) {
        super(DriveState.TEARDOWN, stateMachine);
        RecognizedActivityType.UNKNOWN.getValue();
    }

    @Override
    public final DriveState onLocation(Context context, GPS gps) {
        return stateMachine.currentState;
    }

    @Override
    public final DriveState onActivity(RecognizedActivity recognizedActivity) {
        return stateMachine.currentState;
    }

    @Override
    public final DriveState onHighFreqGps(HighFreqGps highFreqGps) {
        return stateMachine.currentState;
    }

    @Override
    public final DriveState onTimeout() {
        return stateMachine.currentState;
    }

    @Override
    public final DriveState onMotion(@NonNull Motion motion) {
        return stateMachine.currentState;
    }

    @Override
    public final DriveState onMessage(String message) {
        return stateMachine.currentState;
    }

    @Override
    public final DriveState initialState() {
        return stateMachine.currentState;
    }

    @Override
    public final void onEvent(TripSensorState sensorState, TripManager tripManager, Placeholder placeholder) {
        synchronized (placeholder) {
        }
        // sensorState.listener must be non-null, since switching on a null enum throws
        // NullPointerException.
        DriveState listener = sensorState.listener;
        // States not listed, such as START or END, fall through with nothing done.
        switch (listener) {
            // Reported through reportIllegalTransition, and nothing is stopped.
            case PARTIAL_TRIP:
                reportIllegalTransition(listener);
                break;
            // These states save the active drive with the reason "Teardown" before stopping motion
            // detection and releasing location updates; MANUAL_DRIVE below does the same.
            case IN_DRIVE:
            case DRIVE_ENDING:
            case DRIVE_ENDING_BY_WALKING:
                tripManager.stopAndSaveActiveDrive("Teardown");
                tripManager.stopMotionDetection();
                tripManager.releaseLocationUpdates();
                break;
            // This state only releases location updates; no trip is stopped.
            case HIGH_POWER_READY_FOR_DRIVE:
                tripManager.releaseLocationUpdates();
                break;
            case MAYBE_IN_DRIVE:
                // Stopped at the current clock time through stopMaybeInDriveTrip instead of
                // through stopAndSaveActiveDrive.
                tripManager.stopMaybeInDriveTrip(SystemClockHolder.now(), "Teardown");
                tripManager.stopMotionDetection();
                tripManager.releaseLocationUpdates();
                break;
            case MANUAL_DRIVE:
                tripManager.stopAndSaveActiveDrive("Teardown");
                tripManager.stopMotionDetection();
                tripManager.releaseLocationUpdates();
                break;
        }
    }

    @Override
    public final DriveState onDetectionMode(GallevoDriveDetectionMode mode) {
        return stateMachine.currentState;
    }
}
