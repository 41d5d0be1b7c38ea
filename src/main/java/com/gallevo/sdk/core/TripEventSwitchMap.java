/*
 * Maps five TripEventType ordinals to case numbers 1 to 5 for switch statements over that enum;
 * any other constant maps to 0.
 */
package com.gallevo.sdk.core;

public abstract class TripEventSwitchMap {
    public static final int[] $SwitchMap$com$gallevo$sdk$i$TripEventType;

    static {
        int[] switchMap = new int[TripEventType.values().length];
        switchMap[TripEventType.TRIP_START.ordinal()] = 1;
        switchMap[TripEventType.TRIP_END.ordinal()] = 2;
        switchMap[TripEventType.TRIP_ANALYZED.ordinal()] = 3;
        switchMap[TripEventType.ACCIDENT.ordinal()] = 4;
        switchMap[TripEventType.BUSINESS_HOURS_CHANGED.ordinal()] = 5;
        $SwitchMap$com$gallevo$sdk$i$TripEventType = switchMap;
    }
}
