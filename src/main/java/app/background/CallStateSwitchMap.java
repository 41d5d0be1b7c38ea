/*
 * Maps CallState ordinals to case numbers for a switch over five states: CALL_USER_CANCELLED 1,
 * CALL_CONNECTED_SUCCESS 2, CALL_DISCONNECTED_SUCCESS 3, CALL_USER_INITIATED 4, CALL_FAILED 5; the
 * other four states stay 0.
 */
package app.background;

public abstract class CallStateSwitchMap {
    public static final int[] $SwitchMap$background$CallState;

    static {
        // The table is sized from values(), so every ordinal is a valid index, including the
        // ordinals of states that get no number.
        int[] stateMap = new int[CallState.values().length];
        try {
            stateMap[CallState.CALL_USER_CANCELLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_CONNECTED_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_DISCONNECTED_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_USER_INITIATED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$background$CallState = stateMap;
    }
}
