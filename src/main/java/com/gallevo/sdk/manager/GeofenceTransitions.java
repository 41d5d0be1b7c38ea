/*
 * Maps an integer transition code to a transition type: 0 gives EXIT, 1 gives ENTRY and 2 gives
 * DWELL. Null or any other value gives null.
 */
package com.gallevo.sdk.manager;

public final class GeofenceTransitions {
    public static GeofenceTransitionType toGeofenceTransitionType(Integer num) {
        if (num != null && num.intValue() == 0) {
            return GeofenceTransitionType.EXIT;
        } else if (num != null && num.intValue() == 1) {
            return GeofenceTransitionType.ENTRY;
        } else if (num == null || num.intValue() != 2) {
            return null;
        } else {
            return GeofenceTransitionType.DWELL;
        }
    }
}
