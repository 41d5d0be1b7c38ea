/*
 * Maps ClickAction ordinals to switch case numbers: CONFIRM 1, CLOSE 2, CALL_911 3. Other
 * constants, or ones absent at run time, read 0.
 */
package app.call;

import dialog.ClickAction;

/**
 * Ordinal lookup table for switches over {@link ClickAction}.
 */
public abstract class EmergencyActionMapping {
    public static final int[] $SwitchMap$emergency$EmergencyAction;

    static {
        // The array length follows values(), so indexing by any ordinal stays in range.
        int[] mapping = new int[ClickAction.values().length];
        try {
            mapping[ClickAction.CONFIRM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClickAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClickAction.CALL_911.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$emergency$EmergencyAction = mapping;
    }
}
