/*
 * Maps ClickAction ordinals to case numbers: CONFIRM 1, CLOSE 2, RETRY 3; any other action reads
 * 0.
 */
package app.settings;

import dialog.ClickAction;

// Ordinal-to-case lookup table for switches over ClickAction.
public abstract class ConfirmActionMapping {
    public static final int[] $SwitchMap$dialog$ClickAction;

    static {
        // The array is sized from values() at run time, so indexing it by any current ordinal
        // stays in bounds.
        int[] is = new int[ClickAction.values().length];
        try {
            is[ClickAction.CONFIRM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ClickAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ClickAction.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dialog$ClickAction = is;
    }
}
