/*
 * Maps ClickAction ordinals to case numbers, CALL 1 and CLOSE 2, which are the actions on
 * InviteeCodeObserver's dialog buttons; any other action reads 0.
 */
package app.invitee;

import dialog.ClickAction;

// Ordinal-to-case lookup table for switches over ClickAction.
public abstract class CodeActionMapping {
    public static final int[] $SwitchMap$dialog$ClickAction;

    static {
        int[] is = new int[ClickAction.values().length];
        try {
            is[ClickAction.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ClickAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dialog$ClickAction = is;
    }
}
