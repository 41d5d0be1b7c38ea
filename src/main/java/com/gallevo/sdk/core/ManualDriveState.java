/*
 * Handles the trip state for a manually started drive identified by tripId. onEvent looks at the
 * state named by tripSensorState.listener. It starts a manual active drive through TripManager,
 * first closing any running drive or maybe-in-drive trip, or resumes a partial trip; the END,
 * TEARDOWN and END_ON_PAUSE states are reported as illegal transitions. While in this state,
 * detection mode, motion, activity and high-frequency GPS leave the state unchanged. A location
 * for which recordGpsIfDue returns true ends the drive with reason GeoRestricted. firstGpsPending
 * ensures that only the first location is written to the drive record.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;

import java.util.HashMap;

final class ManualDriveState extends TripStateHandler {
    private String tripId;
    private TripManager driveContext;
    /**
     * Stays true until the first location is written or a partial trip is resumed.
     */
    private boolean firstGpsPending;

    public ManualDriveState(@NonNull String tripId, @NonNull TripStateMachine stateDriver, @NonNull TripManager driveContext) {
        super(DriveState.MANUAL_DRIVE, stateDriver);
        this.firstGpsPending = true;
        this.tripId = tripId;
        this.driveContext = driveContext;
    }

    @Override
    public DriveState initialState() {
        // The END this returns is tagged with the end reason ManualStop.
        stateDriver.endReasonTracker.setEndReason("ManualStop");
        return DriveState.END;
    }

    @Override
    public void onEvent(final TripSensorState tripSensorState, final TripManager driveContext, final Placeholder functions) {
        switch (tripSensorState.listener) {
            case PARTIAL_TRIP:
                driveContext.resumeActiveDrive();
                // Clearing the flag means onLocation writes no first record location for the
                // resumed trip.
                this.firstGpsPending = false;
                break;
            case IN_DRIVE:
            case DRIVE_ENDING:
            case DRIVE_ENDING_BY_WALKING:
                // The running drive is closed with the reason stored under kTripEndReason in the
                // buffer before the manual drive starts. The cast is unchecked, and the reason is
                // null if the key is absent.
                driveContext.stopAndSaveActiveDrive((String) ((HashMap) tripSensorState.buffer.values).get("kTripEndReason"));
                synchronized (functions) {
                }
                driveContext.startNewActiveDrive(this.tripId, null, DriveStartSource.Manual);
                break;
            case START:
            case HIGH_POWER_READY_FOR_DRIVE:
                driveContext.startNewActiveDrive(this.tripId, null, DriveStartSource.Manual);
                break;
            case MAYBE_IN_DRIVE:
                // The maybe-in-drive trip is stopped at the current time with reason ManualStart
                // before the manual drive replaces it.
                driveContext.stopMaybeInDriveTrip(SystemClockHolder.now(), "ManualStart");
                driveContext.startNewActiveDrive(this.tripId, null, DriveStartSource.Manual);
                break;
            case END_ON_PAUSE:
            case TEARDOWN:
            case END:
                handleTerminalState(tripSensorState.listener);
                break;
        }
    }

    @Override
    public DriveState onDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
        return stateDriver.currentState;
    }

    @Override
    public DriveState onMotion(@NonNull Motion motion) {
        return stateDriver.currentState;
    }

    @Override
    public DriveState onActivity(RecognizedActivity activity) {
        return stateDriver.currentState;
    }

    @Override
    public DriveState onLocation(Context context, final GPS gps) {
        // This check runs before the first-GPS write, so a location that triggers END is never
        // written as the drive's first location.
        if (SdkUtils.recordGpsIfDue(context, gps, true)) {
            stateDriver.endReasonTracker.setEndReason("GeoRestricted");
            return DriveState.END;
        }
        if (this.firstGpsPending) {
            TripManager manager = this.driveContext;
            // Relies on an active trip existing, which the start paths in onEvent set up.
            Trip trip = manager.getActiveTrip().trip;
            NetworkUtils.getInstance().writeDriveRecordLocation(manager.context, trip, gps);
            this.firstGpsPending = false;
        }
        return stateDriver.currentState;
    }

    @Override
    public DriveState onHighFreqGps(HighFreqGps gps) {
        return stateDriver.currentState;
    }

    @Override
    public DriveState onMessage(@NonNull String newTripId) {
        SdkUtils.logDebug("ManualDriveState", "processStartOfManualDrive", "Manual trip with tracking Id " + newTripId + " already in progress");
        // A second manual start while one is running keeps this state, and newTripId is only
        // logged.
        return DriveState.MANUAL_DRIVE;
    }

    /** Entering a manual drive from a state that has ended tracking is not a valid transition. */
    private void handleTerminalState(DriveState state) {
        reportIllegalTransition(state);
    }
}
