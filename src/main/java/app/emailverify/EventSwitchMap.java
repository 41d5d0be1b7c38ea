/*
 * Maps ClickAction constants to case numbers, LOGOUT to 1 and RETRY to 2, in one table indexed by
 * ordinal; every other constant stays 0.
 */
package app.emailverify;

import dialog.ClickAction;

// Each catch skips a constant that is missing at runtime.
public abstract class EventSwitchMap {
    public static final int[] $SwitchMap$errors$ErrorAction;

    static {
        int[] errorActions = new int[ClickAction.values().length];
        try {
            errorActions[ClickAction.LOGOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorActions[ClickAction.RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$errors$ErrorAction = errorActions;
    }
}
