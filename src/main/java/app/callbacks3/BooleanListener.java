package app.callbacks3;

/**
 * Callback for boolean value changes.
 */
public interface BooleanListener {
    /**
     * Called with the value the observed flag holds after the change.
     */
    void onValueChanged(boolean newValue);
}
