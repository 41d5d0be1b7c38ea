package app.audio;

/**
 * Whether something is active or not.
 */
public enum ActivationState {
    /**
     * Declaration order fixes ordinal(): ACTIVE is 0 and NOT_ACTIVE is 1.
     */
    ACTIVE, NOT_ACTIVE
}
