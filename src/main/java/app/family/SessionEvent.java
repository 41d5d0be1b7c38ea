/*
 * Four session-state events; SessionEventSwitchMap reads their ordinals.
 */
package app.family;

public enum SessionEvent {
    PermissionTurnedOff,
    UserLoggedOff,
    LocationSharingOff,
    UserLoggedIn
}
