/*
 * At class load, maps ClickAction ordinals to CALL 1, CLOSE 2 and CONFIRM 3. This differs from
 * RoleAndActionSwitchMap, where CONFIRM is 1.
 */
package app.trial;

import dialog.ClickAction;

// Ordinal lookup table used by switch statements over DialogAction.
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$dialog$DialogAction;

    static {
        // Any other ClickAction constant keeps slot 0.
        int[] map = new int[ClickAction.values().length];
        try {
            map[ClickAction.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ClickAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ClickAction.CONFIRM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dialog$DialogAction = map;
    }
}
