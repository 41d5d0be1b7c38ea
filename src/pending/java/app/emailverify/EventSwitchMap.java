package app.emailverify;

import errors.ErrorAction;

// Each catch skips a constant that is missing at runtime.
public abstract class EventSwitchMap {
    /**
     * LOGOUT maps to 1 and RETRY to 2. Every other ErrorAction ordinal reads 0.
     */
    public static final int[] $SwitchMap$errors$ErrorAction;

    static {
        int[] errorActions = new int[ErrorAction.values().length];
        try {
            errorActions[ErrorAction.LOGOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorActions[ErrorAction.RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$errors$ErrorAction = errorActions;
    }
}
