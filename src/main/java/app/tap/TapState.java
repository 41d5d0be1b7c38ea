/*
 * Three tap states: no tap, pressed down, or invalid.
 */
package app.tap;

public enum TapState {
    NO_TAP,
    TAP_DOWN,
    INVALID_TAP_STATE
}
