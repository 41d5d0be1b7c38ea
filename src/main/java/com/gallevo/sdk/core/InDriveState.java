/*
 * Handles the in-drive state of the trip state machine by mapping each input (activity
 * recognition, motion, GPS, detection mode and messages) to the next DriveState. It returns
 * transition.state to stay, and sets an end reason on the transition before any move to END.
 * onEvent acts on a reported transition's state, starting a new active drive or resuming a partial
 * one through TripManager. GPS points at vehicle speed refresh a timestamp that motion checks use
 * to end the drive after five minutes without one.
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

public final class InDriveState extends TripStateHandler {

    /**
     * Time of the last GPS point at vehicle speed, in ms; it is seeded with the current time so
     * the five-minute timeout counts from construction when no such point has come.
     */
    private long lastGpsTimestamp;

    public InDriveState(TripStateMachine listener) {
        super(DriveState.IN_DRIVE, listener);
        RecognizedActivityType.VEHICLE.getValue();
        lastGpsTimestamp = SystemClockHolder.now();
    }

    @Override
    public DriveState onActivity(RecognizedActivity activity) {
        // Stays only when in-vehicle confidence exceeds 25 and the most probable activity is
        // vehicle, still, unknown or tilting; confidence 80 with FOOT, or 25 with VEHICLE, both
        // give DRIVE_ENDING.
        if (activity.getInVehicleConfidence() > 25) {
            RecognizedActivityType type = activity.getMostProbableActivity().type;
            switch (type) {
            case VEHICLE:
            case STILL:
            case UNKNOWN:
            case TILTING:
                return transition.state;
            default:
                break;
            }
        }
        return DriveState.DRIVE_ENDING;
    }

    @Override
    public DriveState onDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
        switch (driveDetectionMode) {
        case AUTO_OFF:
            transition.data.setEndReason("AutoOff");
            return DriveState.END;
        default:
            return transition.state;
        }
    }

    @Override
    public DriveState onMessage(String message) {
        // Any message switches to a manual drive and records ManualStart as the end reason.
        transition.data.setEndReason("ManualStart");
        return DriveState.MANUAL_DRIVE;
    }

    @Override
    public DriveState onMotion(@NonNull Motion motion) {
        // The checks run in order, so an invalid trip wins over low displacement, and both win
        // over walking and the timeout.
        if (!listener.driverManager.isTripEnded()) {
            transition.data.setEndReason("InvalidTrip");
            return DriveState.END;
        }
        if (listener.driverManager.isTripEndDetected()) {
            transition.data.setEndReason("LowDisplacement");
            return DriveState.END;
        }
        if (listener.driverManager.isWalking()) {
            return DriveState.DRIVE_ENDING_BY_WALKING;
        }

        // Compared in whole seconds: a last point at 1,000,000 ms and motion at 1,301,000 ms give
        // 301 s, above 300, so the drive ends with DriveTimeout.
        long timeSinceLastGps = motion.timestamp / 1000L - lastGpsTimestamp / 1000L;
        listener.getTransitionListener();
        if (timeSinceLastGps > 5 * 60) {
            transition.data.setEndReason("DriveTimeout");
            return DriveState.END;
        }
        return transition.state;
    }

    @Override
    public DriveState onHighFreqGps(HighFreqGps highFreqGps) {
        return transition.state;
    }

    @Override
    public DriveState onLocation(Context context, GPS gps) {
        // A true result from recordGpsIfDue ends the drive as GeoRestricted before any other
        // check.
        if (SdkUtils.recordGpsIfDue(context, gps, false)) {
            transition.data.setEndReason("GeoRestricted");
            return DriveState.END;
        }
        if (!listener.driverManager.isTripEnded()) {
            transition.data.setEndReason("InvalidTrip");
            return DriveState.END;
        }
        if (listener.driverManager.isTripEndDetected()) {
            transition.data.setEndReason("LowDisplacement");
            return DriveState.END;
        }
        if (listener.driverManager.isWalking()) {
            return DriveState.DRIVE_ENDING_BY_WALKING;
        }
        // Only points at vehicle speed move the timeout reference; slower points keep the drive
        // going but let the five-minute timeout run on.
        if (GeoUtils.isVehicleSpeed(gps)) {
            lastGpsTimestamp = gps.timestamp;
        }
        return transition.state;
    }

    @Override
    public DriveState initialState() {
        return transition.state;
    }

    @Override
    public void onEvent(StateTransition stateTransition, final TripManager tripManager,
                        Placeholder transitionListener) {
        DriveState driveState = stateTransition.state;
        switch (driveState) {
        case START: {
            Integer reasonCode = (Integer) ((HashMap) stateTransition.data.values).get("kTripStartReason");
            DriveStartSource reason = DriveStartSource.findByValue(reasonCode);
            // A START transition falls through into the new-trip code below only when its reason
            // code maps to Bluetooth; any other reason is reported as illegal.
            if (DriveStartSource.Bluetooth != reason) {
                // start only if the state change is due to bluetooth connect
                reportIllegalTransition(stateTransition.state);
                break;
            }
        }
        case MAYBE_IN_DRIVE:
            // fall through
        case HIGH_POWER_READY_FOR_DRIVE: {
            // Start new trip
            Long startAt = (Long) ((HashMap) stateTransition.data.values).get("kMaybeTripStartTimestamp");
            // A missing start timestamp falls back to now, and a missing reason falls back to
            // Auto.
            long startTimestamp = startAt == null ? SystemClockHolder.now() : startAt;
            Integer reasonCode = (Integer) ((HashMap) stateTransition.data.values).get("kTripStartReason");
            DriveStartSource reason = reasonCode == null ? null : DriveStartSource.findByValue(reasonCode);
            if (reason == null) {
                reason = DriveStartSource.Auto;
            }
            // The maybe-in-drive trip is stopped as InvalidTrip before the new drive is started.
            if (driveState == DriveState.MAYBE_IN_DRIVE) {
                tripManager.stopMaybeInDriveTrip(SystemClockHolder.now(),
                                                 "InvalidTrip");
            }
            tripManager.startNewActiveDrive(null, startTimestamp, reason);
            listener.getTransitionListener();
            synchronized (transitionListener) {
            }
            GPS gps =
                (GPS) ((HashMap) stateTransition.data.values).get("kTripStartLocation");
            // Reads the trip that startNewActiveDrive just made active and records its start
            // together with the stored start location.
            Trip trip = tripManager.getActiveTrip().trip;
            NetworkUtils.getInstance().recordTripStart(tripManager.context, trip, gps);
            break;
        }
        case PARTIAL_TRIP: {
            // Resume active trip
            listener.getTransitionListener();
            synchronized (transitionListener) {
            }
            tripManager.resumeActiveDrive();
            break;
        }
        case DRIVE_ENDING_BY_WALKING:
            // fall through
        case DRIVE_ENDING: {
            listener.getTransitionListener();
            synchronized (transitionListener) {
            }
            break;
        }
        case MANUAL_DRIVE:
            // fall through
        case END_ON_PAUSE:
            // fall through
        case TEARDOWN:
            // fall through
        case END: {
            // These states are only reported as illegal; no trip action is taken.
            reportIllegalTransition(stateTransition.state);
            break;
        }
        default:
            break;
        }
    }
}
