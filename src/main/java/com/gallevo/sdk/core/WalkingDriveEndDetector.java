/*
 * Handles the DRIVE_ENDING_BY_WALKING state. Each callback returns the next DriveState, or
 * DriveStateConstants.currentState to stay put, and sets transitionReason before any move to END
 * or MANUAL_DRIVE. Location and activity events can send the drive back to IN_DRIVE. Motion,
 * location and activity events also run the walking timeout, which compares each event's own
 * timestamp with the time the detector was constructed.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

import java.util.ArrayList;

/**
 * Drive end detector for possibly walking users. The drive goes back to IN_DRIVE once three GPS
 * speeds of at least 2.2352 m/s or three confident in-vehicle activities are seen. Otherwise the
 * drive ends once 60 seconds (300 seconds in the extended case) have passed since the detector started.
 */
final class WalkingDriveEndDetector extends TripStateHandler {

    /**
     * Holds every speed seen in this state and is never cleared, so the three fast readings need
     * not be consecutive.
     */
    private ArrayList<Double> speeds = new ArrayList<>(32);
    private GPS lastGps;
    private long startTimestamp;
    /**
     * Counts in-vehicle activities with a confidence of at least 90; lower-confidence activities
     * do not reset it.
     */
    private int drivingActivityCount = 0;

    public WalkingDriveEndDetector(TripStateMachine tripStateMachine) {
        super(DriveState.DRIVE_ENDING_BY_WALKING, tripStateMachine);
        RecognizedActivityType.UNKNOWN.getValue();
        startTimestamp = SystemClockHolder.now();
    }

    @Override
    public final DriveState onDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
        switch (driveDetectionMode) {
            case AUTO_OFF:
                DriveStateConstants.transitionReason.set("AutoOff");
                return DriveState.END;

            default:
                return DriveStateConstants.currentState;
        }
    }

    @Override
    public final DriveState onMotion(@NonNull Motion motion) {
        return checkWalkingTimeout(motion.timestamp);
    }

    @Override
    public final DriveState onMessage(String message) {
        // manual start
        DriveStateConstants.transitionReason.set("ManualStart");
        // Any message, whatever its content, is treated as a manual start.
        return DriveState.MANUAL_DRIVE;
    }

    @Override
    public final DriveState initialState() {
        return DriveStateConstants.currentState;
    }

    @Override
    public final void onEvent(StateTransition from, TripManager detectorManager, Placeholder listener) {
        // Entry from the listed states is reported as illegal, while IN_DRIVE and DRIVE_ENDING are
        // accepted without action.
        switch (from.state) {
            case START:
            case PARTIAL_TRIP:
            case MANUAL_DRIVE:
            case MAYBE_IN_DRIVE:
            case HIGH_POWER_READY_FOR_DRIVE:
            case END_ON_PAUSE:
            case END:
            case TEARDOWN:
                reportIllegalTransition(from.state);
                break;
            case IN_DRIVE:
            case DRIVE_ENDING:
                synchronized (listener) {
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final DriveState onLocation(Context context, GPS gps) {
        // Geo restriction, trip validity and low displacement are checked in that order, and each
        // one ends the drive before the fix's speed is recorded.
        if (SdkUtils.recordGpsIfDue(context, gps, false)) {
            DriveStateConstants.transitionReason.set("GeoRestricted");
            return DriveState.END;
        } else if (!this.listener.driverManager.isValidTrip()) {
            DriveStateConstants.transitionReason.set("InvalidTrip");
            return DriveState.END;
        } else if (this.listener.driverManager.isLowDisplacement()) {
            DriveStateConstants.transitionReason.set("LowDisplacement");
            return DriveState.END;
        } else {
            this.lastGps = gps;
            this.speeds.add(Double.valueOf(gps.estimatedSpeed));
            int count = 0;
            for (Double speed : this.speeds) {
                int i;
                double speedMps = speed.doubleValue();
                i = SpeedConstants.speedUnit;
                // The threshold is the float value of 2.2352 m/s. For example, stored speeds 1.0,
                // 2.5, 0.8, 3.0 and 2.3 give a count of 3, so the drive returns to IN_DRIVE.
                if (speedMps >= 2.2351999282836914d) {
                    count++;
                }
            }

            return count >= 3 ? DriveState.IN_DRIVE : checkWalkingTimeout(this.lastGps.timestamp);
        }
    }

    @Override
    public final DriveState onHighFreqGps(HighFreqGps highFreqGps) {
        return DriveStateConstants.currentState;
    }

    @Override
    public final DriveState onActivity(RecognizedActivity recognizedActivity) {

        if (recognizedActivity.getInVehicleConfidence() >= 90) {
            drivingActivityCount++;
        }

        if (drivingActivityCount >= 3) {
            drivingActivityCount = 0;
            return DriveState.IN_DRIVE;
        }

        return checkWalkingTimeout(recognizedActivity.generatedAtTimestamp);
    }

    /**
     * The timeout is set in seconds and compared in milliseconds. For example, a detector started
     * at 1,000,000 ms without the extended timeout that sees an event at 1,060,000 ms gets a
     * difference of 60,000, which is not less than 60,000, so the drive ends.
     */
    private DriveState checkWalkingTimeout(long timestamp) {
        long walkingTimeout = 0;
        if (this.listener.driverManager.hasExtendedWalkingTimeout()) {
            // The extended case calls requireTripDetector on every check, not just once.
            this.listener.requireTripDetector();
            walkingTimeout = 300;
        } else {
            walkingTimeout = 60;
        }
        if (timestamp - this.startTimestamp >= walkingTimeout * 1000) {
            DriveStateConstants.transitionReason.set("WalkingDetector");
            return DriveState.END;
        }
        return DriveStateConstants.currentState;
    }
}
