package app.trial;

import dialog.DialogAction;

// Ordinal lookup table used by switch statements over DialogAction.
public abstract class ActionSwitchMap {
    /**
     * CALL 1, CLOSE 2, CONFIRM 3. Any other action keeps 0.
     */
    public static final int[] $SwitchMap$dialog$DialogAction;

    static {
        int[] map = new int[DialogAction.values().length];
        try {
            map[DialogAction.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DialogAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DialogAction.CONFIRM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dialog$DialogAction = map;
    }
}
