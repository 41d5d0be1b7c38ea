/*
 * Four call-control actions, in pairs that set and clear muting and holding.
 */
package adviser;

public enum CallControlAction {
    MUTE,
    UNMUTE,
    HOLD,
    UNHOLD;
}
