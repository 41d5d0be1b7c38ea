package com.gallevo.sdk.core;

public class TripSensorState {

    public final StateTransition.TripValues buffer = new StateTransition.TripValues();
    public DriveState listener;
    /** The state the context stands for, under the names the handlers read it by. */
    public DriveState nextState;
    public DriveState driveState;

    public TripSensorState() {
    }
}
