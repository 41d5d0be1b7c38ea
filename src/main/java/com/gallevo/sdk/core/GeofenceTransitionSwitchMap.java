package com.gallevo.sdk.core;

/**
 * Maps GeofenceTransitionType ordinals to switch cases 1 to 3. Any constant not listed maps to 0.
 */
import com.gallevo.sdk.manager.GeofenceTransitionType;

public abstract class GeofenceTransitionSwitchMap {
    public static final int[] $SwitchMap$com$gallevo$sdk$core$GeofenceTransitionType;

    static {
        int[] is = new int[GeofenceTransitionType.values().length];
        is[GeofenceTransitionType.ENTRY.ordinal()] = 1;
        is[GeofenceTransitionType.EXIT.ordinal()] = 2;
        is[GeofenceTransitionType.DWELL.ordinal()] = 3;
        $SwitchMap$com$gallevo$sdk$core$GeofenceTransitionType = is;
    }
}
