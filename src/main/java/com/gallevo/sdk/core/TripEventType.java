/*
 * Trip event kinds, each carrying a fixed integer code from 0 to 4 returned by getValue.
 */
package com.gallevo.sdk.core;

public enum TripEventType {
    TRIP_START(0),
    ACCIDENT(1),
    TRIP_END(2),
    TRIP_ANALYZED(3),
    BUSINESS_HOURS_CHANGED(4);

    private final int value;

    TripEventType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
