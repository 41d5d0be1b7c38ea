package app.call;

import app.background.CallState;

/**
 * Case numbers of the call screen's status switch (CallActivityObserver), by CallState ordinal:
 * 1 ended, 2 failed, 3 connected, 4 to 6 the states before connecting, 7 reconnecting,
 * 8 reconnected, 9 cancelled by the user.
 */
public abstract class CallEventSwitchMap {
    public static final int[] statusMap;

    static {
        int[] map = new int[CallState.values().length];
        map[CallState.CALL_DISCONNECTED_SUCCESS.ordinal()] = 1;
        map[CallState.CALL_FAILED.ordinal()] = 2;
        map[CallState.CALL_CONNECTED_SUCCESS.ordinal()] = 3;
        map[CallState.CALL_CRASH_INITIATED.ordinal()] = 4;
        map[CallState.CALL_USER_INITIATED.ordinal()] = 5;
        map[CallState.CALL_RINGING.ordinal()] = 6;
        map[CallState.CALL_RECONNECTING.ordinal()] = 7;
        map[CallState.CALL_RECONNECTED.ordinal()] = 8;
        map[CallState.CALL_USER_CANCELLED.ordinal()] = 9;
        statusMap = map;
    }
}
