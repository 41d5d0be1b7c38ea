package app.audio;

/**
 * Audio output routes.
 */
public enum AudioRoute {
    /**
     * NON is a route of its own; AudioRouteSwitchMap gives it case index 5.
     */
    PHONE, SPEAKER, WIRED_HEADSET, BLUETOOTH, NON;
}
