/*
 * Nine call lifecycle states, from a crash- or user-initiated start through ringing, connection,
 * reconnection, cancellation, failure and disconnection.
 */
package app.background;

public enum CallState {
    CALL_CRASH_INITIATED,
    CALL_USER_INITIATED,
    CALL_CONNECTED_SUCCESS,
    CALL_RECONNECTING,
    CALL_RECONNECTED,
    CALL_USER_CANCELLED,
    CALL_DISCONNECTED_SUCCESS,
    CALL_FAILED,
    CALL_RINGING
}
