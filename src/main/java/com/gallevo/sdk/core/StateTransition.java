package com.gallevo.sdk.core;

import java.util.HashMap;

/**
 * The context a trip state handler carries and hands to the next handler on a transition: the
 * handler's own DriveState and the trip's values (start reason, start location, maybe-start
 * timestamp, end reason). The handlers read the state and the values under several names; each
 * name holds the same state and the same values.
 */
public class StateTransition extends TripSensorState {

    /** The trip's values, keyed kTripStartReason, kTripStartLocation, kTripEndReason ... */
    public static final class TripValues {
        public final HashMap<String, Object> values = new HashMap<>();
        public final HashMap<String, Object> target = values;

        public void set(String reason) {
            setEndReason(reason);
        }

        public void logReason(String reason) {
            setEndReason(reason);
        }

        public void setEndReason(String reason) {
            values.put("kTripEndReason", reason);
        }
    }

    public final TripValues data = buffer;
    public final TripValues tripData = buffer;
    public final TripValues settings = buffer;
    public final TripValues logger = buffer;
    public final TripValues endReasonTracker = buffer;
    public final TripValues transitionReason = buffer;

    public DriveState state;
    public DriveState currentState;
    public DriveState detectionMode;
    /** What a handler returns to stay in its state. */
    public DriveState noChange;
    public DriveState NO_TRANSITION;

    public final void setDriveState(DriveState driveState) {
        listener = driveState;
        nextState = driveState;
        this.driveState = driveState;
        state = driveState;
        currentState = driveState;
        detectionMode = driveState;
        noChange = driveState;
        NO_TRANSITION = driveState;
    }
}
