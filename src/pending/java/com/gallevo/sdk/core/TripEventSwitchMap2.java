package com.gallevo.sdk.core;

/**
 * Maps GeofenceTransition ordinals to switch cases 1 to 3. Any constant not listed maps to 0.
 */
public abstract class TripEventSwitchMap2 {
    public static final int[] $SwitchMap$com$gallevo$sdk$core$GeofenceTransition;

    static {
        int[] is = new int[GeofenceTransition.values().length];
        is[GeofenceTransition.ENTRY.ordinal()] = 1;
        is[GeofenceTransition.EXIT.ordinal()] = 2;
        is[GeofenceTransition.DWELL.ordinal()] = 3;
        $SwitchMap$com$gallevo$sdk$core$GeofenceTransition = is;
    }
}
