/*
 * Builds a table once, at class load, from each CallState ordinal to a case number from 1 to 9
 * that switch statements branch on.
 */
package app.call;

import app.background.CallState;

/**
 * Ordinal lookup table for switches over {@link CallState}.
 */
public abstract class CallStatusMapping {
    public static final int[] $SwitchMap$callstatus$CallStatus;

    static {
        // The array is sized to the current constant count. Slots that are never assigned stay 0,
        // a value no case uses.
        int[] mapping = new int[CallState.values().length];
        // Each lookup has its own try. A constant missing at run time throws NoSuchFieldError, its
        // slot stays 0, and the rest of the table still fills.
        try {
            mapping[CallState.CALL_DISCONNECTED_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_CONNECTED_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_CRASH_INITIATED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_USER_INITIATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_USER_CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_RECONNECTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_RECONNECTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallState.CALL_RINGING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$callstatus$CallStatus = mapping;
    }
}
