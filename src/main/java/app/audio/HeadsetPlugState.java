package app.audio;

/**
 * Plug state of a headset.
 */
public enum HeadsetPlugState {
    /**
     * UNPLUGGED has ordinal 0 and PLUGGED has ordinal 1.
     */
    UNPLUGGED, PLUGGED
}
