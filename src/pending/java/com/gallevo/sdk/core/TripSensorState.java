package com.gallevo.sdk.core;

public final class TripSensorState {

    public final NetworkHelper buffer = new NetworkHelper(7);
    public DriveState listener;

    public TripSensorState() {
    }
}
