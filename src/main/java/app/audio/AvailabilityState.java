package app.audio;

/**
 * Whether something is available or not.
 */
public enum AvailabilityState {
    /**
     * NOT_AVAILABLE comes first, so its ordinal() is 0 and AVAILABLE's is 1.
     */
    NOT_AVAILABLE,

    AVAILABLE
}
