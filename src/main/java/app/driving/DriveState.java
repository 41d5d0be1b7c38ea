/*
 * Lists the two driving states, off and on, as an enum.
 */
package app.driving;

public enum DriveState {
    DRIVE_OFF,
    DRIVE_ON
}
