/*
 * Lists the three audio routes: Bluetooth, muted and speaker.
 */
package app.home;

public enum AudioRoute {
    BLUETOOTH,
    MUTE,
    SPEAKER
}
