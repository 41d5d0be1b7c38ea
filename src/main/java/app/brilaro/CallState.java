/*
 * Two states of a call: in progress or ended.
 */
package app.brilaro;

public enum CallState {
    CALL_IN_PROGRESS, CALL_ENDED
}
