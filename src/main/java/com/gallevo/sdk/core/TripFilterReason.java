/*
 * Reasons a trip may be filtered, with integer codes 0 and 1 returned by getValue.
 */
package com.gallevo.sdk.core;

public enum TripFilterReason {
    TRIP_LONGER_THAN_THRESHOLD(0),
    PACKET_SIZE_BIGGER_THAN_THRESHOLD(1);


    private final int value;

    private TripFilterReason(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
