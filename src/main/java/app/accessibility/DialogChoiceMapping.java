package app.accessibility;

import dialog.ClickAction;

// Ordinal-to-case table for switches on DialogAction.
public abstract class DialogChoiceMapping {
    public static final int[] $SwitchMap$dialog$DialogAction;

    static {
        // The array is sized from the runtime enum, so unlisted constants read 0 and reach the
        // default case.
        int[] ordinals = new int[ClickAction.values().length];
        try {
            ordinals[ClickAction.CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            ordinals[ClickAction.CONFIRM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        $SwitchMap$dialog$DialogAction = ordinals;
    }
}
